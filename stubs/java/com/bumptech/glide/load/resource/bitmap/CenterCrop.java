// Stand-in for Glide's CenterCrop: scales the bitmap to fill the output size and cuts off what overhangs, keeping the centre.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        return crop(source, outWidth, outHeight);
    }

    static Bitmap crop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
        // This always makes a new bitmap, while Glide draws into pooled ones and returns the
        // source when its size already matches.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
