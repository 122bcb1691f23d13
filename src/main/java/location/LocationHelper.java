/*
 * Wraps an AMap location client and turns each callback into OnLocationListener.onLocation with a
 * success flag. Build it, set options and the listener, then call startLocation; destroy stops and
 * frees the client.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 *    desc   : 定位
 */
public class LocationHelper implements AMapLocationListener {

    private final AMapLocationClient client;
    private final AMapLocationClientOption option = new AMapLocationClientOption();
    private OnLocationListener listener;

    public LocationHelper(Context context) {
        // The application context keeps the client from holding on to an activity.
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this);
    }

    /** 是否只定位一次 */
    public void setOnceLocation(boolean once) throws Exception {
        option.setOnceLocation(once);
        // The option object is reapplied to the client on each call, so it must happen before
        // startLocation to affect that request.
        client.setLocationOption(option);
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        client.startLocation();
    }

    public void destroy() {
        client.stopLocation();
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            listener.onLocation(location.getLongitude(), location.getLatitude(), location, true, location.getAddress());
        } else {
            // On failure the coordinates are 0, 0 and the address slot carries the error text, so
            // listeners must check success before using either.
            listener.onLocation(0, 0, location, false, location.getErrorInfo());
        }
    }

    /** 定位结果：经度、纬度、定位信息、是否成功、地址(失败时为原因) */
    public interface OnLocationListener {
        void onLocation(double longitude, double latitude, AMapLocation location, boolean success, String address);
    }
}
