/*
 * Background service that repeatedly takes a single location fix and sends it with the job's bill
 * number through LocationOpenApi. start puts a SendJobBean into the Intent; onStartCommand stores
 * it, builds a LocationHelper once in single-shot mode and restarts locateTask on the main-thread
 * handler. Each successful fix reaches onLocation, which reads plate number and user name from the
 * MMKV cache; onDestroy cancels the loop and releases the client.
 */
package com.syreno.truckmarket.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

import timber.log.Timber;

import location.LocationHelper;

/**
 *    desc   : 定位上报服务：运单发车后按上报间隔取一次定位，连同运单交给货运平台 SDK
 */
public final class SendLocationService extends Service implements LocationHelper.OnLocationListener {

    private static final String INTENT_KEY_JOB = "send_job";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling loop: each run asks for one fix, then reposts itself after
     * sendJob.interval milliseconds, so 60000 gives one request a minute; sendJob is read on every
     * run, so a new job's interval applies at the next scheduling.
     */
    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locationHelper.startLocation();
            handler.postDelayed(this, sendJob.interval);
        }
    };
    private LocationHelper locationHelper;
    private SendJobBean sendJob;

    public static void start(Context context, SendJobBean sendJob) {
        Intent intent = new Intent(context, SendLocationService.class);
        intent.putExtra(INTENT_KEY_JOB, sendJob);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra(INTENT_KEY_JOB) != null) {
            sendJob = (SendJobBean) intent.getSerializableExtra(INTENT_KEY_JOB);
            if (locationHelper == null) {
                locationHelper = new LocationHelper(this);
                // If the single-shot option fails, the error is only logged and the listener is
                // still attached, so the service continues without that option applied.
                try {
                    locationHelper.setOnceLocation(true);
                } catch (Exception e) {
                    Timber.d("SendLocationService====定位初始化失败：" + e.getMessage());
                }
                locationHelper.setOnLocationListener(this);
            }
            // 换成新的运单后立即定位一次，之后按间隔定位
            handler.removeCallbacks(locateTask);
            handler.post(locateTask);
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // reporting stops until start is called again.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocation(double longitude, double latitude, AMapLocation location, boolean success, String address) {
        if (!success) {
            // 定位失败，等下一次
            Timber.d("SendLocationService====定位失败：" + address);
            return;
        }
        MMKV cacheStore = MMKV.mmkvWithID("cache_user");
        // Coordinates go longitude first, as onLocation receives them; the result listener only
        // logs, so a failed send is not retried.
        LocationOpenApi.send(this, cacheStore.decodeString("cache_plate_num"), cacheStore.decodeString("cache_user_name"), "",
                longitude, latitude, new ShippingNoteInfo[]{buildShippingNote(sendJob.job)}, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        Timber.d("SendLocationService====LocationOpenApi.send.onSuccess");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("SendLocationService====LocationOpenApi.send.errorCode = " + errorCode + "," + errorMsg);
                    }
                });
    }

    /**
     * 运单的上报信息：电子运单号和子运单编号
     */
    private ShippingNoteInfo buildShippingNote(JobListBean job) {
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(job.billno);
        // The serial number is the same literal for every job; only the shipping note number
        // varies, taken from the job's billno.
        info.setSerialNumber("0000");
        return info;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(locateTask);
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding is not supported; the service is driven only through start.
        return null;
    }
}
