// Stand-in for the AMap search SDK (com.amap.api.services.route): the straight-line distance from each origin to the destination.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {

    /** The speed a duration is reckoned at, in metres per second (60 km/h). */
    private static final float SPEED = 60000f / 3600f;

    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with code 1000 (success). */
    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        List<DistanceItem> items = new ArrayList<>();
        float[] meters = new float[1];
        for (LatLonPoint origin : query.origins) {
            Location.distanceBetween(origin.getLatitude(), origin.getLongitude(),
                    query.destination.getLatitude(), query.destination.getLongitude(), meters);
            // The SDK reports road distance and travel time from its service. Here the duration is
            // the straight-line metres divided by SPEED, so 1000 m gives 60 s.
            items.add(new DistanceItem(meters[0], meters[0] / SPEED));
        }
        DistanceResult result = new DistanceResult(items);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDistanceSearched(result, 1000));
    }

    public interface OnDistanceSearchListener {

        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {

        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }
    }
}
