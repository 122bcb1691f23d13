/*
 * Previews one image picked from a list of URLs. Both start overloads pack the list as a string
 * ArrayList extra plus an index, and the single-URL form wraps its URL in a one-element list at
 * index 0. initData loads the chosen entry with Glide into the image view, showing a loading
 * placeholder while it loads and an error drawable if loading fails.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 图片预览
 */
public final class ImagePreviewActivity extends AppActivity {

    private ImageView imageView;

    public static void start(Context context, String url) {
        start(context, Collections.singletonList(url), 0);
    }

    public static void start(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes an ArrayList, and
        // singletonList is not one.
        intent.putStringArrayListExtra("picture_list", new ArrayList<>(urls));
        intent.putExtra("picture_index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.iv_image_preview);
    }

    @Override
    public void initData() {
        setTitle("图片预览");
        List<String> urls = getIntent().getStringArrayListExtra("picture_list");
        GlideApp.with(this)
                .load(urls.get(getIntent().getIntExtra("picture_index", 0)))
                .placeholder(R.drawable.ic_photo_loading)
                .error(R.drawable.ic_photo_load_error)
                .into(imageView);
    }
}
