/*
 * Single entry point for image loading that hands the context to Glide.with; the private
 * constructor blocks instances.
 */
package com.syreno.truckmarket.http.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 *    desc   : 图片加载入口
 */
public final class GlideApp {

    private GlideApp() {}

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
