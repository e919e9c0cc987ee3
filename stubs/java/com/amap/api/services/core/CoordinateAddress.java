// Stand-in for AMap's address data (com.amap.api.services), not served; this class is the stand-in's
// own, not an SDK class. Region names are made from the point's coordinates: each level names the
// grid cell holding the point (province 1 degree, city 0.1, district 0.01, township 0.001), so nearby
// points share their larger regions; the address ends with the point itself. A name is turned back
// into a point: the coordinates such an address ends with, else a point hashed from the name into
// China's latitude/longitude box.
package com.amap.api.services.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CoordinateAddress {

    private static final Pattern POINT = Pattern.compile("(-?\\d{1,2}\\.\\d+),(-?\\d{1,3}\\.\\d+)号");

    private CoordinateAddress() {
    }

    private static String cell(double latitude, double longitude, int decimals) {
        double unit = Math.pow(10, decimals);
        return String.format(Locale.US, "纬%." + decimals + "f经%." + decimals + "f",
                Math.floor(latitude * unit) / unit, Math.floor(longitude * unit) / unit);
    }

    public static String province(double latitude, double longitude) {
        return cell(latitude, longitude, 0) + "省";
    }

    public static String city(double latitude, double longitude) {
        return cell(latitude, longitude, 1) + "市";
    }

    public static String district(double latitude, double longitude) {
        return cell(latitude, longitude, 2) + "区";
    }

    public static String township(double latitude, double longitude) {
        return cell(latitude, longitude, 3) + "街道";
    }

    /** The district cell as digits: 5 for the latitude (+90), 5 for the longitude (+180). */
    public static String adCode(double latitude, double longitude) {
        return String.format(Locale.US, "%05d%05d",
                (int) Math.floor((latitude + 90) * 100), (int) Math.floor((longitude + 180) * 100));
    }

    public static String formatAddress(double latitude, double longitude) {
        return province(latitude, longitude) + city(latitude, longitude) + district(latitude, longitude)
                + township(latitude, longitude)
                + String.format(Locale.US, "%.6f,%.6f号", latitude, longitude);
    }

    public static LatLonPoint pointOf(String name) {
        Matcher matcher = POINT.matcher(name);
        if (matcher.find()) {
            double latitude = Double.parseDouble(matcher.group(1));
            double longitude = Double.parseDouble(matcher.group(2));
            if (Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
                return new LatLonPoint(latitude, longitude);
            }
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        double latitude = 18.0 + unit(hash, 0) * (53.5 - 18.0);
        double longitude = 73.5 + unit(hash, 4) * (135.0 - 73.5);
        return new LatLonPoint(Math.round(latitude * 1e6) / 1e6, Math.round(longitude * 1e6) / 1e6);
    }

    /** Four hash bytes as a fraction in [0, 1). */
    private static double unit(byte[] hash, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (hash[offset + i] & 0xff);
        }
        return value / 4294967296.0;
    }
}
