/*
 * Receives location results for MyFuelCardInfoActivity and writes them back into that activity's
 * private state through its static accessors. Every callback closes the progress dialog and clears
 * the locating flag. A success stores the address and coordinates and resets the failure count. A
 * failure counts up, then either restarts location or gives up with a GPS hint.
 */
package com.syreno.truckmarket.ui.activity;

import com.amap.api.location.AMapLocation;

import location.LocationHelper;

import timber.log.Timber;

public class FuelLocationListener implements LocationHelper.OnLocationListener {
    public final MyFuelCardInfoActivity activity;

    public FuelLocationListener(MyFuelCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(double longitude, double latitude, final AMapLocation data, boolean isSuccess, String address) {
        activity.hideDialog();
        MyFuelCardInfoActivity.setLocating(activity, false);
        if (isSuccess) {
            MyFuelCardInfoActivity.setLocateFailCount(activity, 0);
            Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s",
                    activity.getActivity().getLocalClassName(), address, data.getPoiName(), data.getLocationDetail());

            MyFuelCardInfoActivity.setLocationAddress(activity, address);
            MyFuelCardInfoActivity.setLongitude(activity, longitude);
            MyFuelCardInfoActivity.setLatitude(activity, latitude);

            Timber.d("locationAddress = " + MyFuelCardInfoActivity.getLocationAddress(activity)
                    + ", latitude = " + MyFuelCardInfoActivity.getLatitude(activity)
                    + ", longitude = " + MyFuelCardInfoActivity.getLongitude(activity));

        } else {
            Timber.i("%s：定位失败", activity.getActivity().getLocalClassName());
            // The counter is read back afterwards. Failures one and two retry; the third (count 3)
            // stops retrying. Error reporting also zeroes the coordinates, which the activity
            // treats as not yet located.
            MyFuelCardInfoActivity.incrementLocateFailCount(activity);
            if (MyFuelCardInfoActivity.getLocateFailCount(activity) >= 3) {
                MyFuelCardInfoActivity.reportLocateError(activity, "定位失败,请检查GPS开关是否开启！");
            } else {
                MyFuelCardInfoActivity.reportLocateError(activity, "定位失败,正在重新定位！");
                // 重新发起定位
                MyFuelCardInfoActivity.getLocationClient(activity).startLocation();
                // Set again after the restart so that a refuel tap during the retry does not start
                // a second request.
                MyFuelCardInfoActivity.setLocating(activity, true);

            }
        }

    }
}
