/*
 * Immutable coordinate pair; the constructor takes longitude first, unlike the latitude-first
 * parameters of searchDriveDistance.
 */
package location;

/**
 *    desc   : 经纬度坐标(经度在前)
 */
public class LonLatPoint {

    public final double longitude;
    public final double latitude;

    public LonLatPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
