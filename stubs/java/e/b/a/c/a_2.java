// Stand-in for the AppUpdate library (com.azhon.appupdate, obfuscated e.b.a): the update configuration.
package e.b.a.c;

public class a_2 {

    private boolean forced;

    /** Log, install page, dialog image, notification and background toast belong to the download, which is a device job here. */
    public a_2 s(boolean enableLog) {
        return this;
    }

    public a_2 v(boolean jumpInstallPage) {
        return this;
    }

    public a_2 p(int dialogImage) {
        return this;
    }

    public a_2 A(boolean showNotification) {
        return this;
    }

    public a_2 z(boolean showBgdToast) {
        return this;
    }

    public a_2 t(boolean forcedUpgrade) {
        forced = forcedUpgrade;
        return this;
    }

    public boolean isForced() {
        return forced;
    }
}
