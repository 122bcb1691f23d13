// Stand-in for the AMap location SDK (com.amap.api.location): a fix, or a failed fix with its error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The address text, from the fix's extras "address". */
    public String getAddress() {
        return getExtras() == null ? null : getExtras().getString("address");
    }

    public String getPoiName() {
        return getExtras() == null ? null : getExtras().getString("poiName");
    }

    public String getLocationDetail() {
        return errorCode == 0 ? super.toString() : errorInfo;
    }
}
