package com.syreno.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import com.syreno.truckmarket.aop.AppPermission;

import e.o.b.g.c_2;

/**
 * Confirm action of the contact dialog. It dials the order's mobile number.
 */
public class CallPhoneListener implements c_2 {
    public final TaskJobListActivity activity;

    public CallPhoneListener(TaskJobListActivity activity) {
        this.activity = activity;
    }


    
    @Override
    @AppPermission(Manifest.permission.CALL_PHONE)
    public void a() {
        callPhone();
    }

    @SuppressLint("MissingPermission")
    private void callPhone() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is read when the button is clicked, so it reflects the order from the
            // latest reload.
            Uri data = Uri.parse("tel:" + TaskJobListActivity.getOrder(this.activity).mobile);
            intent.setData(data);
            activity.startActivity(intent);
        } catch (SecurityException e) {
            //应用程序可能没有所需的权限
            e.printStackTrace();
            activity.toast("未找到拨号应用！");
        }
    }
}
