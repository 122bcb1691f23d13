/*
 * Two distance helpers: one asks the AMap route service asynchronously and answers through its
 * listener, the other computes a great-circle distance locally.
 */
package location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceSearch;

import java.util.Collections;

/**
 *    desc   : 距离计算
 */
public final class DistanceUtils {

    /** 驾车距离，结果回调到 listener */
    public static void searchDriveDistance(Context context, double startLat, double startLon, double endLat, double endLon,
                         DistanceSearch.OnDistanceSearchListener listener) {
        // A new DistanceSearch is created per call with one origin and one destination; the result
        // arrives later in listener, not as a return value.
        DistanceSearch search = new DistanceSearch(context);
        search.setDistanceSearchListener(listener);
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setOrigins(Collections.singletonList(new LatLonPoint(startLat, startLon)));
        query.setDestination(new LatLonPoint(endLat, endLon));
        search.calculateRouteDistanceAsyn(query);
    }

    /** 两点直线距离(米) */
    public static double calculateLineDistance(LonLatPoint start, LonLatPoint end) {
        double lat1 = Math.toRadians(start.latitude), lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula with an earth radius of 6371000 m; two points one degree of latitude
        // apart on the same meridian give h of about 7.615e-5 and a result of about 111195 m.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
