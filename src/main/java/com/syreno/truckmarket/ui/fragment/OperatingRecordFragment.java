/*
 * Shows the operation records of one job as plain text lines. newInstance stores the job in the
 * arguments, and initView finds the record container and the empty hint. initData reads the job
 * back, requests its records by jobid and adds one TextView per record.
 */
package com.syreno.truckmarket.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetOperatingRecordListApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.model.JobListBean;

import java.util.List;

import app.base.BaseFragment;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import dev.utils.common.StringUtils;

/**
 *    desc   : 运单操作记录(每条记录一行：时间、操作、地点)
 */
public final class OperatingRecordFragment extends BaseFragment<AppActivity> {

    private static final String INTENT_KEY_JOB = "job";

    private LinearLayout recordLayout;
    private TextView emptyView;

    /**
     * The job travels as a Serializable argument, and initData reads it from there, so the
     * fragment has to be created through this method.
     */
    public static OperatingRecordFragment newInstance(JobListBean job) {
        OperatingRecordFragment fragment = new OperatingRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_KEY_JOB, job);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.operating_record_fragment;
    }

    @Override
    public void initView() {
        recordLayout = findViewById(R.id.ll_record_list);
        emptyView = findViewById(R.id.tv_record_empty);
    }

    @Override
    public void initData() {
        JobListBean job = (JobListBean) getArguments().getSerializable(INTENT_KEY_JOB);
        EasyHttp.get(this)
                .api(new GetOperatingRecordListApi().setJobId(job.jobid))
                .request(new HttpCallback<HttpData<List<GetOperatingRecordListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<GetOperatingRecordListApi.Bean>> data) {
                        List<GetOperatingRecordListApi.Bean> records = data.getData();
                        // A null or empty list shows the empty hint and a non-empty one hides it;
                        // a null list also stops here, while an empty one runs the loop zero
                        // times.
                        emptyView.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
                        if (records == null) {
                            return;
                        }
                        for (GetOperatingRecordListApi.Bean record : records) {
                            TextView lineView = new TextView(getContext());
                            // setPadding takes pixels, so each line gets 12 px above and below.
                            lineView.setPadding(0, 12, 0, 12);
                            // A record with time t, name 装货 and address p reads "t  装货  p", with
                            // two spaces between the parts.
                            lineView.setText(StringUtils.getString(record.operateTime) + "  " + StringUtils.getString(record.operateName)
                                    + "  " + StringUtils.getString(record.address));
                            recordLayout.addView(lineView);
                        }
                    }
                });
    }
}
