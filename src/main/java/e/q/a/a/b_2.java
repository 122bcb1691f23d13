package e.q.a.a;

/**
 *    desc   : 经纬度坐标(经度在前)
 */
public class b_2 {

    public final double longitude;
    public final double latitude;

    public b_2(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
