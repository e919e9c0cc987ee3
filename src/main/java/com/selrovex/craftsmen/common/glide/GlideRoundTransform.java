/*
 * Glide transformation that center-crops to the target size and then rounds the corners, using a
 * radius given in dp and converted once to pixels. The radius takes part in equality, the hash and
 * the disk cache key, so images with different radii are cached separately.
 */
package com.selrovex.craftsmen.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角图片：先居中裁剪铺满控件，再切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.selrovex.craftsmen.common.glide.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;//圆角半径，px

    /**
     * @param dp 圆角半径，dp
     */
    public GlideRoundTransform(int dp) {
        // Uses the system display density, so 8 dp at density 3.0 gives a radius of 24 px.
        this.radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the visible edges of the target.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as 4 big-endian bytes, so transformations of 8 dp and 10 dp
        // produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
