/*
 * Returns the screen size in pixels from the system Resources display metrics, so no Context is
 * needed.
 */
package com.selrovex.craftsmen.common.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸（像素），无需Context
 */
public class ScreenUtils {

    /**
     * 屏幕宽度，px
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，px
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
