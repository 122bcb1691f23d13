// Stand-in for the DevUtils library (dev.utils.app.info.AppInfoBean): the app's version name, version code and name.
package dev.utils.app.info;

public final class AppInfoBean {

    private final String versionName;
    private final int versionCode;
    private final String appName;

    AppInfoBean(String versionName, int versionCode, String appName) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }
}
