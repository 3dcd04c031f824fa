/*
 * Glide bitmap transformation that center-crops the image to the output size and then rounds its
 * corners with a pixel radius fixed at construction. The radius is part of equality, the hash and
 * the disk cache key, so two instances share cached results only when their radii match.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

// Center-crops an image and rounds its corners by a radius given in dp.
public class GlideRoundTransform extends BitmapTransformation {

    private static final byte[] ID = "com.smart.core.glide.GlideRoundTransform".getBytes();

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels, rounded to nearest: density 1.5 and dp 3 give 4.5 + 0.5 = 5.0, so
        // the radius is 5.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Appends the radius as four big-endian bytes after the class id, so radius 5 and radius 6
        // give different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
