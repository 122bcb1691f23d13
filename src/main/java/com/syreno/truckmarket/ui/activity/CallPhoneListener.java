/*
 * Two constructors serve two hosts: the list page sets activity, while the details page sets
 * detailsActivity and leaves activity null. callPhone checks detailsActivity first, so that one
 * field decides where the number comes from and which activity starts the ACTION_CALL intent and
 * shows the failure toast.
 */
package com.syreno.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import com.syreno.truckmarket.aop.AppPermission;
import com.syreno.truckmarket.app.AppActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirm action of the contact dialog. It dials the order's mobile number, or on the work
 * details screen the job's contact phone.
 */
public class CallPhoneListener implements OnConfirmListener {
    public final TaskJobListActivity activity;

    private WorkDetailsActivity detailsActivity;

    public CallPhoneListener(TaskJobListActivity activity) {
        this.activity = activity;
    }

    public CallPhoneListener(WorkDetailsActivity activity) {
        this.activity = null;
        this.detailsActivity = activity;
    }


    
    @Override
    @AppPermission(Manifest.permission.CALL_PHONE)
    public void onConfirm() {
        callPhone();
    }

    @SuppressLint("MissingPermission")
    private void callPhone() {
        AppActivity host = detailsActivity != null ? detailsActivity : activity;
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is read when the user confirms, not when the listener is built, so on the
            // list page the order that loadTaskDetail last stored is the one dialled.
            Uri data = Uri.parse("tel:" + (detailsActivity != null
                    ? WorkDetailsActivity.getCurrentJob(detailsActivity).contactphone
                    : TaskJobListActivity.getOrder(this.activity).mobile));
            intent.setData(data);
            host.startActivity(intent);
        } catch (SecurityException e) {
            //应用程序可能没有所需的权限
            e.printStackTrace();
            host.toast("未找到拨号应用！");
        }
    }
}
