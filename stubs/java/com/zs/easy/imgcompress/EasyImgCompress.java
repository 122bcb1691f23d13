// Stand-in for the EasyImgCompress library: compresses one picture to a JPEG file in the cache dir.
package com.zs.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class EasyImgCompress {

    private final Context context;
    private final String path;
    private int maxPx = Integer.MAX_VALUE;
    private int maxSizeKb = Integer.MAX_VALUE;
    private boolean log;
    private OnCompressSinglePicListener listener;

    private EasyImgCompress(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public static EasyImgCompress withSinglePic(Context context, String path) {
        return new EasyImgCompress(context, path);
    }

    public EasyImgCompress maxPx(int maxPx) {
        this.maxPx = maxPx;
        return this;
    }

    public EasyImgCompress maxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public EasyImgCompress enableLog(boolean log) {
        this.log = log;
        return this;
    }

    public EasyImgCompress setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
        this.listener = listener;
        return this;
    }

    /** Scales the picture down to maxPx on its longer side, then lowers the JPEG quality until it fits in maxSizeKb. */
    public void start() {
        listener.onStart();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) {
            listener.onError("无法解码图片：" + path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxPx) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            listener.onError("无法解码图片：" + path);
            return;
        }
        float scale = Math.min(1f, (float) maxPx / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() / 1024 > maxSizeKb && quality > 0);
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.writeTo(stream);
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        if (log) {
            Log.d("EasyImgCompress", path + " -> " + file + " " + GBMBKBUtil.getSize(file.length()));
        }
        listener.onSuccess(file);
    }
}
