/*
 * Reads the status bar height from the system's own dimension resource, so no Context is needed.
 */
package com.selrovex.craftsmen.common.utils;

import android.content.res.Resources;

/**
 * 系统栏
 */
public class BarUtils {

    /**
     * 状态栏高度，px；取不到时为0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which yields 0 here.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
