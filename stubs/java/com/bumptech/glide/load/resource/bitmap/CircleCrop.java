// Stand-in for Glide's CircleCrop: the centre square of the output size, cut to a circle.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class CircleCrop implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        return RoundedCorners.round(CenterCrop.crop(source, size, size), size / 2f);
    }
}
