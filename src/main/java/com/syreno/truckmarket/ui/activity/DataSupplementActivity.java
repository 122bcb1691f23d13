/*
 * Uploads signing photos, and tallying photos when asked, for one job, reusing PhotoSubmitActivity
 * for the photo sections and the submission. start passes type, the tallying flag and the job.
 * createApi sends the job id, the type and both photo URL texts.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Intent;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.DataSupplementApi;
import com.syreno.truckmarket.ui.model.JobListBean;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 资料补录(卸货签收照片，需要时加理货照片)
 */
public final class DataSupplementActivity extends PhotoSubmitActivity {

    /**
     * @param type             0 资料补录，1 正常流程
     * @param addTallyingPhoto 是否还要拍理货照片
     */
    public static void start(BaseActivity activity, int type, boolean addTallyingPhoto, JobListBean job, OnSupplementListener listener) {
        Intent intent = new Intent(activity, DataSupplementActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_TALLYING_PHOTO, addTallyingPhoto);
        intent.putExtra(INTENT_KEY_JOB, job);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Only the result code matters here; the data intent is ignored, so a result without
            // extras still counts as a submission.
            if (resultCode == RESULT_OK) {
                listener.onSucceed(false);
                listener.onSubmitted(true);
            } else {
                listener.onSucceed(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_supplement_activity;
    }

    @Override
    protected String getPhotoTitle() {
        return "签收照片";
    }

    @Override
    protected IRequestApi createApi() {
        return new DataSupplementApi()
                .setJobId(job.jobid)
                .setType(type)
                .setPhotoUrls(photoFragment.getPhotoUrlsText())
                .setTallyingPhotoUrls(tallyingFragment != null ? tallyingFragment.getPhotoUrlsText() : null);
    }

    /**
     * 补录结果监听：提交成功时 onSucceed(false) 和 onSubmitted(true)，未提交返回时 onSucceed(true)
     */
    public interface OnSupplementListener {

        /**
         * Both callbacks default to no-ops, so a caller overrides only what it needs.
         */
        default void onSucceed(boolean cancel) {
        }

        default void onSubmitted(boolean submitted) {
        }
    }
}
