// Stand-in for the AMap location SDK (com.amap.api.location): takes its fix from the framework's last known "gps" location.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Delivers a fix on the main thread: once, or every interval until stopped. */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        AMapLocation result;
        try {
            // Reads only the framework's last known GPS fix and requests no new one, unlike the
            // AMap client, which locates by network and GPS.
            Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            result = fix == null ? new AMapLocation(13, "定位失败，没有可用的定位结果") : new AMapLocation(fix);
        } catch (SecurityException e) {
            result = new AMapLocation(12, "缺少定位权限");
        }
        if (!option.onceLocation) {
            handler.postDelayed(locate, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }
}
