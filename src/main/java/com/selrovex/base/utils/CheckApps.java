/*
 * Reports whether either of two map apps is installed by asking the package manager for a fixed
 * package name; both public checks share one private lookup.
 */
package com.selrovex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否安装了地图应用
 */
public class CheckApps {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    /**
     * 是否安装了高德地图
     */
    public static boolean isGaodeMapAvilible(Context context) {
        return isInstalled(context, GAODE_PACKAGE);
    }

    /**
     * 是否安装了百度地图
     */
    public static boolean isBaiduMapAvilible(Context context) {
        return isInstalled(context, BAIDU_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
        // return means the package was found.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
