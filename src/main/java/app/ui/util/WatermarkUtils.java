/*
 * Draws two lines of location text, white with a black shadow, near the bottom-left corner of a
 * photo. The result is written as a new JPEG in the app cache directory and the source file is
 * left as it was. Any failure to decode or write gives back the source file.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *    desc   : 照片水印(经纬度与地址)
 */
public final class WatermarkUtils {

    /** 在照片左下角写两行字，另存为新的 JPEG；照片读不出或写不了时返回原文件 */
    public static File addWatermark(Context context, File src, String lonLatText, String address) {
        Bitmap source = BitmapFactory.decodeFile(src.getAbsolutePath());
        if (source == null) {
            return src;
        }
        // decodeFile gives an immutable bitmap, so a mutable ARGB_8888 copy is made for the
        // Canvas, and the decoded bitmap is recycled at once to free its memory.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size grows with width but never drops below 12 px: a 3000 px wide photo gets 100 px
        // text, and a 300 px one gets 12 instead of 10.
        float size = Math.max(12, bitmap.getWidth() / 30f);
        paint.setTextSize(size);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float bottom = bitmap.getHeight() - size / 2;
        // The coordinate line sits 1.4 text heights above the address line. The address baseline
        // is half a text height above the bottom edge, and both lines start half a text height
        // from the left.
        canvas.drawText(lonLatText, size / 2, bottom - size * 1.4f, paint);
        canvas.drawText(address, size / 2, bottom, paint);
        // The millisecond timestamp keeps repeated calls from writing over each other's output.
        File out = new File(context.getCacheDir(), "watermark_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        } finally {
            // Runs on both paths, so the copy is recycled whether or not compression succeeded.
            bitmap.recycle();
        }
        return out;
    }
}
