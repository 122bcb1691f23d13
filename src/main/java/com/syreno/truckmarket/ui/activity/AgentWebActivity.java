/*
 * Reuses BrowserActivity's layout, title and page loading; its own start differs only in launching
 * this class with the same url and title extras.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 *    desc   : 网页（合同、声明）
 */
public final class AgentWebActivity extends BrowserActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
