/*
 * Records a route with an AMap client: start begins locating at the given interval, each fix is
 * appended to points and reported through onPoint, and each error is kept in warnings and reported
 * through onError. stop ends locating, frees the client and hands all warnings and points to
 * onFinish.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 轨迹记录(按间隔连续定位)
 */
public class RouteTracker implements AMapLocationListener {

    private final AMapLocationClient client;
    private final OnTrackListener listener;
    private final List<TrackPoint> points = new ArrayList<>();
    private final List<String> warnings = new ArrayList<>();

    public RouteTracker(Context context, OnTrackListener listener, int interval, boolean once) {
        this.listener = listener;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(interval);
        option.setOnceLocation(once);
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void start() {
        client.startLocation();
    }

    /** 停止记录，交出失败原因与全部轨迹点 */
    public void stop() {
        client.stopLocation();
        client.onDestroy();
        // points is passed as the tracker's own list, not a copy, while warnings is copied into a
        // new array.
        listener.onFinish(warnings.toArray(new String[0]), points);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            // TrackPoint takes latitude first, the reverse of LonLatPoint.
            TrackPoint point = new TrackPoint(location.getLatitude(), location.getLongitude());
            points.add(point);
            listener.onPoint(point);
        } else {
            warnings.add(location.getErrorInfo());
            listener.onError(location.getErrorInfo(), location.getErrorCode());
        }
    }

    public interface OnTrackListener {
        void onError(String error, int code);

        void onPoint(TrackPoint point);

        void onFinish(String[] warnings, List<TrackPoint> points);
    }
}
