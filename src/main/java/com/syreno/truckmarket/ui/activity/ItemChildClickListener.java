/*
 * Handles taps on child views inside the job rows of TaskJobListActivity. For the contact-phone
 * view it reads the row's JobListBean by adapter position and opens a confirm dialog that is
 * destroyed on dismiss. The dialog's confirm action is a CallContactListener, which reaches back
 * through the public activity field to start the call and show toasts.
 */
package com.syreno.truckmarket.ui.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.AppPermission;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.ui.model.JobListBean;

import com.lxj.xpopup.XPopup;

import dev.utils.common.StringUtils;

public class ItemChildClickListener implements OnItemChildClickListener {
    public final TaskJobListActivity activity;

    public ItemChildClickListener(TaskJobListActivity activity) {
        this.activity = activity;
    }


    @SingleClick()
    @AppPermission(Manifest.permission.CALL_PHONE)
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The cast assumes the adapter rows are JobListBean, as they are when the list page fills
        // it with order.jobList.
        JobListBean bean = (JobListBean) adapter.getItem(position);
        if (view.getId() == R.id.tv_contact_phone) {
            // No dialog appears when StringUtils.isNotEmpty rejects the contact phone.
            if (StringUtils.isNotEmpty(bean.contactphone)) {
                new XPopup.Builder(activity.getContext())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系调度？", new CallContactListener(this, bean))
                        .show();
            }
        }
    }


}
