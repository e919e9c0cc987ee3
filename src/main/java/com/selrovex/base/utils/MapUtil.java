/*
 * Builds a route-planning deep link to a destination for one of two map apps, pins the Intent to
 * that app's package and launches it through the shared start helper.
 */
package com.selrovex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开第三方地图应用，规划到目的地的驾车路线
 * 坐标为高德（GCJ-02）坐标：gps_x为纬度，gps_y为经度
 */
public class MapUtil {

    /**
     * 打开高德地图路线规划
     *
     * @param lat  目的地纬度
     * @param lng  目的地经度
     * @param name 目的地名称
     */
    public static void openGaode2(Context context, double lat, double lng, String name) {
        // Coordinates are appended as plain double text; only the name is URI-encoded, and a null
        // name becomes an empty one.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(name == null ? "" : name) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // With a package set, only that app can handle the Intent, so startActivity throws
        // ActivityNotFoundException when it is not installed; CheckApps can test for it first.
        intent.setPackage("com.autonavi.minimap");
        start(context, intent);
    }

    /**
     * 打开百度地图路线规划
     *
     * @param lat  目的地纬度
     * @param lng  目的地经度
     * @param name 目的地名称
     */
    public static void openBaidu2(Context context, double lat, double lng, String name) {
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(name == null ? "" : name) + "&coord_type=gcj02&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
