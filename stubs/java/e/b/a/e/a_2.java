// Stand-in for the AppUpdate library (com.azhon.appupdate, obfuscated e.b.a): the download manager, shown as the update dialog.
package e.b.a.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class a_2 {

    private final Context context;
    private String apkUrl;
    private int smallIcon;
    private e.b.a.c.a_2 configuration = new e.b.a.c.a_2();
    private String versionName;
    private String apkSize;
    private String description;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 p(Context context) {
        return new a_2(context);
    }

    /** The file name, version code, newer-toast flag and MD5 serve the download, which is a device job here. */
    public a_2 x(String apkName) {
        return this;
    }

    public a_2 z(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public a_2 F(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public a_2 E(boolean showNewerToast) {
        return this;
    }

    public a_2 C(e.b.a.c.a_2 configuration) {
        this.configuration = configuration;
        return this;
    }

    public a_2 A(int versionCode) {
        return this;
    }

    public a_2 B(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public a_2 y(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public a_2 v(String description) {
        this.description = description;
        return this;
    }

    public a_2 w(String md5) {
        return this;
    }

    /** Shows the update dialog; the update button hands the apk address to the system. */
    public void e() {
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
