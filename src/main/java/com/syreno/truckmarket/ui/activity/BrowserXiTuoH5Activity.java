package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 加油网页
 */
public final class BrowserXiTuoH5Activity extends AppActivity {

    private WebView webView;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, BrowserXiTuoH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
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
        setTitle(TextUtils.isEmpty(title) ? "网页" : title);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
