// Stand-in for the AppUpdate library (com.azhon.appupdate): the download manager, shown as the update dialog.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.azhon.appupdate.config.UpdateConfiguration;

public class DownloadManager {

    private final Context context;
    private String apkUrl;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String versionName;
    private String apkSize;
    private String description;

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new manager, so settings do not carry over between calls, while the
     * library hands out one shared instance.
     */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    /** The file name, version code, newer-toast flag and MD5 serve the download, which is a device job here. */
    public DownloadManager setApkName(String apkName) {
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int versionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadManager setApkMD5(String md5) {
        return this;
    }

    /** Shows the update dialog; the update button hands the apk address to the system. */
    public void download() {
        boolean forced = configuration.isForced();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(smallIcon)
                .setTitle("发现新版本 " + versionName)
                .setMessage("新版本大小：" + apkSize + "\n" + description)
                .setCancelable(!forced)
                .setPositiveButton("立即升级", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))));
        if (!forced) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
