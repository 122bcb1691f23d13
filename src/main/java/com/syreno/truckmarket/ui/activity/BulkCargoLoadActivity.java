/*
 * Screen for confirming bulk cargo loading with photos, built on PhotoSubmitActivity. This class
 * supplies the layout, the loading photo title and its example, the request to send and the result
 * to hand back. start passes the type, the tallying flag and the job as extras and turns the
 * returned result into a single listener call.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Intent;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.BulkCargoLoadApi;
import com.syreno.truckmarket.ui.model.AddPhotoBean;
import com.syreno.truckmarket.ui.model.CommonStringBean;
import com.syreno.truckmarket.ui.model.JobListBean;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 散货装货确认(装货照片，需要时加理货照片)
 */
public final class BulkCargoLoadActivity extends PhotoSubmitActivity {

    /**
     * @param type             0 资料补录，1 正常流程
     * @param addTallyingPhoto 是否还要拍理货照片
     */
    public static void start(BaseActivity activity, int type, boolean addTallyingPhoto, JobListBean job, OnLoadListener listener) {
        Intent intent = new Intent(activity, BulkCargoLoadActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_TALLYING_PHOTO, addTallyingPhoto);
        intent.putExtra(INTENT_KEY_JOB, job);
        // The listener gets the result only when the code is RESULT_OK and data is non-null; a
        // cancelled result or a missing Intent both reach it as null.
        activity.startActivityForResult(intent, (resultCode, data) -> listener.onSucceed(resultCode == RESULT_OK && data != null
                ? (CommonStringBean) data.getSerializableExtra(INTENT_KEY_RESULT) : null));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bulk_cargo_load_activity;
    }

    @Override
    protected String getPhotoTitle() {
        return "装货照片";
    }

    @Override
    protected AddPhotoBean createPhotoBean(String title) {
        AddPhotoBean bean = super.createPhotoBean(title);
        // Only the loading photo slot gets the explanation and example image; any other title
        // keeps the defaults from the parent.
        if (getPhotoTitle().equals(title)) {
            bean.explain = "请拍摄装货后车辆及货物照片";
            bean.isSetExamplePhoto = true;
            bean.examplePhotoId = R.mipmap.img_car_goods_example;
        }
        return bean;
    }

    @Override
    protected IRequestApi createApi() {
        // Tallying URLs are sent as null when there is no tallying fragment.
        return new BulkCargoLoadApi()
                .setJobId(job.jobid)
                .setType(type)
                .setPhotoUrls(photoFragment.getPhotoUrlsText())
                .setTallyingPhotoUrls(tallyingFragment != null ? tallyingFragment.getPhotoUrlsText() : null);
    }

    @Override
    protected Intent createResult() {
        CommonStringBean result = new CommonStringBean();
        // The result carries only the loading photo URLs, never the tallying ones.
        result.value = photoFragment.getPhotoUrlsText();
        return super.createResult().putExtra(INTENT_KEY_RESULT, result);
    }

    /**
     * 装货结果监听：提交成功时为提交的照片，未提交返回时为 null
     */
    public interface OnLoadListener {

        void onSucceed(CommonStringBean data);
    }
}
