package e.q.a.b;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 *    desc   : 定位
 */
public class c_2 implements AMapLocationListener {

    private final AMapLocationClient client;
    private final AMapLocationClientOption option = new AMapLocationClientOption();
    private b_2 listener;

    public c_2(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this);
    }

    /** 是否只定位一次 */
    public void e(boolean once) throws Exception {
        option.setOnceLocation(once);
        client.setLocationOption(option);
    }

    public void g(b_2 listener) {
        this.listener = listener;
    }

    public void h() {
        client.startLocation();
    }

    public void c() {
        client.stopLocation();
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            listener.a(location.getLongitude(), location.getLatitude(), location, true, location.getAddress());
        } else {
            listener.a(0, 0, location, false, location.getErrorInfo());
        }
    }

    /** 定位结果：经度、纬度、定位信息、是否成功、地址(失败时为原因) */
    public interface b_2 {
        void a(double longitude, double latitude, AMapLocation location, boolean success, String address);
    }
}
