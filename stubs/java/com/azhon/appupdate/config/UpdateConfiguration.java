// Stand-in for the AppUpdate library (com.azhon.appupdate): the update configuration.
package com.azhon.appupdate.config;

public class UpdateConfiguration {

    private boolean forced;

    /** Log, install page, dialog image, notification and background toast belong to the download, which is a device job here. */
    public UpdateConfiguration setEnableLog(boolean enableLog) {
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        return this;
    }

    public UpdateConfiguration setDialogImage(int dialogImage) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        forced = forcedUpgrade;
        return this;
    }

    public boolean isForced() {
        return forced;
    }
}
