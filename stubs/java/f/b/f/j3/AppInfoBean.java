// Stand-in for the DevUtils library (dev.utils.app.info.AppInfoBean): the app's version name, version code and name.
package f.b.f.j3;

public final class AppInfoBean {

    private final String versionName;
    private final int versionCode;
    private final String appName;

    AppInfoBean(String versionName, int versionCode, String appName) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appName = appName;
    }

    public String l() {
        return versionName;
    }

    public int k() {
        return versionCode;
    }

    public String d() {
        return appName;
    }
}
