package com.selrovex.craftsmen.common.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso四个圆角
 */

public class PicassoRoundTransform implements Transformation {
    private float radius = 0f;
    public PicassoRoundTransform(int radius) {
        // The radius is given in dp and converted to pixels with the system density; 8 at density
        // 3 gives 24px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }
    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(new Rect(0, 0, w, h));
        // The rounded rectangle is drawn first as the shape. SRC_ATOP then paints the source only
        // where that shape has pixels, which cuts off the corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        Paint mask = new Paint();
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, mask);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    /**
     * Returns a unique key for the transformation, used for caching purposes.  If the transformation has
     * parameters (e.g. size, scale factor, etc) then these should be part of the key.
     */
    @Override
    public String key() {
        // The key holds the pixel radius, so different radii are cached separately; 8dp at density
        // 3 gives "round24.0".
        return "round" + radius;
    }
}
