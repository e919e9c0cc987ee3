/*
 * Detects Huawei-family devices by comparing Build fields case-insensitively against fixed names.
 */
package com.selrovex.craftsmen.common.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class SuperScreenUtil {

    /**
     * 是否华为（含荣耀）手机
     */
    public static boolean isHuawei() {
        // A match on any one check suffices. MANUFACTURER is only compared with huawei, while
        // BRAND is compared with both huawei and honor.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                || "huawei".equalsIgnoreCase(Build.BRAND)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
