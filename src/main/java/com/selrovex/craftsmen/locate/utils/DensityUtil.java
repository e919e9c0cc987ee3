/*
 * Converts dp to pixels by the display density, rounded to the nearest pixel; e.g. 10 dp at
 * density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.selrovex.craftsmen.locate.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
