/*
 * Immutable latitude and longitude pair; both fields are final and set only in the constructor.
 */
package location;

/**
 *    desc   : 轨迹点
 */
public class TrackPoint {

    public final double latitude;
    public final double longitude;

    public TrackPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
