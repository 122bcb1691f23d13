/*
 * Confirm action of the per-job contact dialog. When the user confirms, it dials the job's contact
 * phone with an ACTION_CALL intent started from the list activity held by the owning item-click
 * listener, and shows a toast if a SecurityException is thrown.
 */
package com.syreno.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import com.syreno.truckmarket.ui.model.JobListBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallContactListener implements OnConfirmListener {
    public final ItemChildClickListener listener;
    public final JobListBean bean;

    public CallContactListener(ItemChildClickListener listener, JobListBean bean) {
        this.listener = listener;
        this.bean = bean;
    }


    @Override
    public void onConfirm() {
        callPhone();
    }

    @SuppressLint("MissingPermission")
    private void callPhone() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The phone is not checked here, because ItemChildClickListener only opens this dialog
            // when contactphone is non-empty.
            Uri data = Uri.parse("tel:" + bean.contactphone);
            intent.setData(data);
            listener.activity.startActivity(intent);
        } catch (SecurityException e) {
            //应用程序可能没有所需的权限
            e.printStackTrace();
            listener.activity.toast("未找到拨号应用！");
        }
    }
}
