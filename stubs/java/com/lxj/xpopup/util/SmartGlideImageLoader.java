// Stand-in for the XPopup library (com.lxj.xpopup): its image loader for the viewer (a resource id, a file path or an http URL).
package com.lxj.xpopup.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SmartGlideImageLoader {

    private final int errorResId;

    public SmartGlideImageLoader(int errorResId) {
        this.errorResId = errorResId;
    }

    public void loadImage(Object url, ImageView imageView) {
        if (url instanceof Integer) {
            imageView.setImageResource((Integer) url);
            return;
        }
        String path = String.valueOf(url);
        // Each call starts its own uncached thread, so an earlier slow load can overwrite a later
        // one, which Glide's per-view request cancelling prevents.
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) imageView.setImageBitmap(result);
                else imageView.setImageResource(errorResId);
            });
        }).start();
    }
}
