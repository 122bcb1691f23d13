// Stand-in for the EasyImgCompress library (obfuscated e.v.a.a): compresses one picture to a JPEG file in the cache dir.
package e.v.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import e.v.a.a.e.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class b_2 {

    private final Context context;
    private final String path;
    private int maxPx = Integer.MAX_VALUE;
    private int maxSizeKb = Integer.MAX_VALUE;
    private boolean log;
    private e.v.a.a.d.b_2 listener;

    private b_2(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public static b_2 m(Context context, String path) {
        return new b_2(context, path);
    }

    public b_2 u(int maxPx) {
        this.maxPx = maxPx;
        return this;
    }

    public b_2 v(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public b_2 o(boolean log) {
        this.log = log;
        return this;
    }

    public b_2 w(e.v.a.a.d.b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Scales the picture down to maxPx on its longer side, then lowers the JPEG quality until it fits in maxSizeKb. */
    public void x() {
        listener.onStart();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) {
            listener.a("无法解码图片：" + path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxPx) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            listener.a("无法解码图片：" + path);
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
            listener.a(e.getMessage());
            return;
        }
        if (log) {
            Log.d("EasyImgCompress", path + " -> " + file + " " + c_2.a(file.length()));
        }
        listener.b(file);
    }
}
