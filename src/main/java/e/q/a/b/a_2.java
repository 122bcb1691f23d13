package e.q.a.b;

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
public class a_2 implements AMapLocationListener {

    private final AMapLocationClient client;
    private final b_2 listener;
    private final List<e.q.a.a.a_2> points = new ArrayList<>();
    private final List<String> warnings = new ArrayList<>();

    public a_2(Context context, b_2 listener, int interval, boolean once) {
        this.listener = listener;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(interval);
        option.setOnceLocation(once);
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void j() {
        client.startLocation();
    }

    /** 停止记录，交出失败原因与全部轨迹点 */
    public void e() {
        client.stopLocation();
        client.onDestroy();
        listener.c(warnings.toArray(new String[0]), points);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            e.q.a.a.a_2 point = new e.q.a.a.a_2(location.getLatitude(), location.getLongitude());
            points.add(point);
            listener.b(point);
        } else {
            warnings.add(location.getErrorInfo());
            listener.a(location.getErrorInfo(), location.getErrorCode());
        }
    }

    public interface b_2 {
        void a(String error, int code);

        void b(e.q.a.a.a_2 point);

        void c(String[] warnings, List<e.q.a.a.a_2> points);
    }
}
