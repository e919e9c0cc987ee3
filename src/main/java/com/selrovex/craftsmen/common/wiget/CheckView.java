/*
 * Draws a check mark as a two-segment stroked path scaled to the padded content area. setColor
 * swaps the paint colour and triggers a redraw.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对勾图标（选中标记），颜色由setColor设置
 */
public class CheckView extends View {

    /**
     * Paint and path are reused across draws instead of being allocated in onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
    }

    /**
     * 对勾颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout, or when padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The stroke is one eighth of the shorter side, but at least 2 px; a 48x40 area gives 5
        // px.
        paint.setStrokeWidth(Math.max(2f, Math.min(width, height) / 8f));
        path.reset();
        // Points are fractions of the area: the start at (15%, 50%), the bottom of the tick at
        // (42%, 75%) and the tip at (85%, 28%). In a 100x100 area with no padding that is (15,50),
        // (42,75) and (85,28).
        path.moveTo(left + width * 0.15f, top + height * 0.5f);
        path.lineTo(left + width * 0.42f, top + height * 0.75f);
        path.lineTo(left + width * 0.85f, top + height * 0.28f);
        canvas.drawPath(path, paint);
    }
}
