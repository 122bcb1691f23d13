/*
 * Loads one web page into a WebView. start puts the url and title into the Intent, initView binds
 * the WebView, and initData reads both extras back, so initData relies on initView having already
 * set webView.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 浏览器
 */
public class BrowserActivity extends AppActivity {

    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.wv_browser_view);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to a default web page title.
        setTitle(TextUtils.isEmpty(title) ? "网页" : title);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
