/*
 * Adds only a start method that launches this class with url and title extras; the layout, title
 * fallback and page loading all come from BrowserActivity.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 *    desc   : 加油网页
 */
public final class BrowserXiTuoH5Activity extends BrowserActivity {

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, BrowserXiTuoH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
