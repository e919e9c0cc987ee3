/*
 * Converts between dp and px using the display density factor.
 */
package com.selrovex.base.utils;

import android.content.Context;

/**
 * dp与px互转
 */
public class DpToPx {

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.0, so the result is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp（四舍五入）
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
