/*
 * Process start-up: initializes MMKV before anything reads it, points the HTTP client at the
 * server, and adds the saved token to every request when there is one. Toasts and activity
 * tracking are set up after that.
 */
package com.syreno.truckmarket.app;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import common.support.app.manager.ActivityStack;
import com.hjq.http.EasyConfig;
import com.hjq.toast.Toaster;

import dev.utils.app.info.AppInfoUtils;

/**
 *    desc   : 应用入口（初始化存储、网络、吐司和 Activity 栈）
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the token read below and the MMKV lookups elsewhere need it.
        MMKV.initialize(this);
        // 服务器地址可由系统属性 server.url 指定
        EasyConfig config = EasyConfig.getInstance().setServer(System.getProperty("server.url", "http://127.0.0.1:8080/"));
        String token = MMKV.mmkvWithID("cache_user").decodeString("cache_token");
        if (token != null && !token.isEmpty()) {
            // The same token goes both as a header and as a request parameter.
            config.addHeader("token", token).addParam("token", token);
        }
        Toaster.init(this);
        AppInfoUtils.init(this);
        // From here on, ActivityStack receives every activity's lifecycle callbacks.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
