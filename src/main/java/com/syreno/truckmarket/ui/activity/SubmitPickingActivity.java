/*
 * Picking-photo variant of PhotoSubmitActivity. It supplies its own layout, the photo title and a
 * SubmitPickingApi, and start opens it for a result.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Intent;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.SubmitPickingApi;
import com.syreno.truckmarket.ui.model.JobListBean;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 提交装货资料(装箱单照片)
 */
public final class SubmitPickingActivity extends PhotoSubmitActivity {

    /**
     * @param type 0 资料补录，1 正常流程
     */
    public static void start(BaseActivity activity, int type, JobListBean job, OnSubmitListener listener) {
        Intent intent = new Intent(activity, SubmitPickingActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_JOB, job);
        // Only RESULT_OK reaches the listener, with onSubmit called before onSubmitted; backing
        // out calls neither. start never sets the tallying flag, so only the main photo section
        // appears.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                listener.onSubmit(true);
                listener.onSubmitted(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.submit_picking_activity;
    }

    @Override
    protected String getPhotoTitle() {
        return "装货资料照片";
    }

    @Override
    protected IRequestApi createApi() {
        // Sends the jobid, the type from the intent and the main fragment's URL text; no tallying
        // photos are included.
        return new SubmitPickingApi()
                .setJobId(job.jobid)
                .setType(type)
                .setPhotoUrls(photoFragment.getPhotoUrlsText());
    }

    /**
     * 提交结果监听(提交成功时两个方法都会调用，参数为 true)
     */
    public interface OnSubmitListener {

        default void onSubmit(boolean success) {
        }

        default void onSubmitted(boolean submitted) {
        }
    }
}
