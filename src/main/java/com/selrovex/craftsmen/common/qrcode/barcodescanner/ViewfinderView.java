/*
 * Scanner viewfinder that, once told the device is offline, hides the scanning laser and draws a
 * centred hint over the frame. networkChange stores the flag, toggles the laser and requests a
 * redraw. onDraw lets the parent paint first and then adds the text, so the hint sits on top.
 */
package com.selrovex.craftsmen.common.qrcode.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 扫码取景框；断网时在框内提示网络不可用，不再画扫描线
 */
public class ViewfinderView extends com.journeyapps.barcodescanner.ViewfinderView {

    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean offline = false;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp is converted to pixels through the display metrics, so the hint follows the user's
        // font scale.
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /**
     * 网络状态变化
     *
     * @param offline true为无网络
     */
    public void networkChange(boolean offline) {
        this.offline = offline;
        setLaserVisibility(!offline);
        // A redraw is needed because onDraw reads offline. Without it the hint would only appear
        // at the next unrelated redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (offline) {
            // The y argument is the text baseline, so the hint sits slightly above the exact
            // vertical centre.
            canvas.drawText("网络不可用，请检查网络设置", getWidth() / 2f, getHeight() / 2f, tipPaint);
        }
    }
}
