/*
 * Tallying variant of PhotoSubmitActivity, used for both loading and unloading tallies.
 * receiveOrder travels in its own extra, chooses the title and is sent with the request together
 * with the job, type and photo URLs.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Intent;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.SubmitTallyingApi;
import com.syreno.truckmarket.ui.model.JobListBean;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 理货(理货照片)
 */
public final class SubmitTallyingActivity extends PhotoSubmitActivity {

    private static final String INTENT_KEY_RECEIVE_ORDER = "receiveOrder";

    /**
     * Set in initData and read only when createApi runs on submit. It is 0 if the extra is
     * missing.
     */
    private int receiveOrder;

    /**
     * @param jobType      0 资料补录，1 正常流程
     * @param receiveOrder 1 装货理货，2 卸货理货
     */
    public static void start(BaseActivity activity, int jobType, int receiveOrder, JobListBean job, OnTallyingListener listener) {
        Intent intent = new Intent(activity, SubmitTallyingActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, jobType);
        intent.putExtra(INTENT_KEY_RECEIVE_ORDER, receiveOrder);
        intent.putExtra(INTENT_KEY_JOB, job);
        // Unlike the other submit screens, every return reaches this listener. Any non-OK code,
        // including a plain back press, produces the cancel branch, and on success onSucceed runs
        // before onSubmit.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                listener.onSucceed(false);
                listener.onSubmit(true);
            } else {
                listener.onSucceed(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.submit_tallying_activity;
    }

    @Override
    protected void initData() {
        receiveOrder = getIntent().getIntExtra(INTENT_KEY_RECEIVE_ORDER, 0);
        super.initData();
        // Runs after super.initData, so this title is applied last. Any other value, for example 0
        // when the extra is absent, leaves the title unchanged.
        if (receiveOrder == 1) {
            setTitle("装货理货");
        } else if (receiveOrder == 2) {
            setTitle("卸货理货");
        }
    }

    @Override
    protected String getPhotoTitle() {
        return "理货照片";
    }

    @Override
    protected IRequestApi createApi() {
        return new SubmitTallyingApi()
                .setJobId(job.jobid)
                .setType(type)
                .setReceiveOrder(receiveOrder)
                .setPhotoUrls(photoFragment.getPhotoUrlsText());
    }

    /**
     * 理货结果监听：提交成功时 onSucceed(false) 和 onSubmit(true)，未提交返回时 onSucceed(true)
     */
    public interface OnTallyingListener {

        default void onSucceed(boolean cancel) {
        }

        default void onSubmit(boolean success) {
        }
    }
}
