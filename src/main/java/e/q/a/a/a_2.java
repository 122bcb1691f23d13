package e.q.a.a;

/**
 *    desc   : 轨迹点
 */
public class a_2 {

    public final double latitude;
    public final double longitude;

    public a_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
