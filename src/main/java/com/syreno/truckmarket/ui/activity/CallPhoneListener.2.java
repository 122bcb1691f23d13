package com.syreno.truckmarket.ui.activity;

import android.content.Intent;
import android.net.Uri;

import e.o.b.g.c_2;

/**
 * 拨打电话确认回调
 */
public class CallPhoneListener implements c_2 {
    private WorkDetailsActivity activity;

    public CallPhoneListener(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + WorkDetailsActivity.getCurrentJob(activity).contactphone));
            activity.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            activity.showToast("未找到拨号应用！");
        }
    }
}
