// Stand-in for AMap's address data (com.amap.api.services), not served; this class is the stand-in's
// own, not an SDK class. A point lies in the nearest city of the app's city list (tools/city-db.py),
// kept below with approximate centre points: its province and city are named as the map service
// names them ("浙江省", "杭州市") and its adCode is that city's code; district and township name the
// grid cells holding the point (0.01 and 0.001 degree); the address ends with the point itself. A name
// is turned back into a point: the coordinates such an address ends with, else a point near the centre
// of the city the name (or else the given city, by name or code) names, offset by a hash of the name,
// else a point hashed from the name into China's latitude/longitude box.
package com.amap.api.services.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CoordinateAddress {

    private static final Pattern POINT = Pattern.compile("(-?\\d{1,2}\\.\\d+),(-?\\d{1,3}\\.\\d+)号");

    /** Code, province, city and centre point of each city of the city list. */
    private static final Object[][] CITIES = {
            {"110100", "北京市", "北京市", 39.9042, 116.4074}, {"120100", "天津市", "天津市", 39.3434, 117.3616},
            {"130100", "河北省", "石家庄市", 38.0428, 114.5149}, {"140100", "山西省", "太原市", 37.8706, 112.5489},
            {"150100", "内蒙古自治区", "呼和浩特市", 40.8426, 111.7492}, {"210100", "辽宁省", "沈阳市", 41.8057, 123.4315},
            {"210200", "辽宁省", "大连市", 38.9140, 121.6147}, {"220100", "吉林省", "长春市", 43.8171, 125.3235},
            {"230100", "黑龙江省", "哈尔滨市", 45.8038, 126.5350}, {"310100", "上海市", "上海市", 31.2304, 121.4737},
            {"320100", "江苏省", "南京市", 32.0603, 118.7969}, {"320500", "江苏省", "苏州市", 31.2989, 120.5853},
            {"320200", "江苏省", "无锡市", 31.4912, 120.3119}, {"330100", "浙江省", "杭州市", 30.2741, 120.1551},
            {"330200", "浙江省", "宁波市", 29.8683, 121.5440}, {"330300", "浙江省", "温州市", 27.9943, 120.6994},
            {"330400", "浙江省", "嘉兴市", 30.7467, 120.7555}, {"330500", "浙江省", "湖州市", 30.8943, 120.0868},
            {"330600", "浙江省", "绍兴市", 30.0023, 120.5800}, {"330700", "浙江省", "金华市", 29.0791, 119.6474},
            {"330800", "浙江省", "衢州市", 28.9701, 118.8595}, {"331000", "浙江省", "台州市", 28.6561, 121.4208},
            {"331100", "浙江省", "丽水市", 28.4676, 119.9229}, {"340100", "安徽省", "合肥市", 31.8206, 117.2272},
            {"350100", "福建省", "福州市", 26.0745, 119.2965}, {"350200", "福建省", "厦门市", 24.4798, 118.0894},
            {"360100", "江西省", "南昌市", 28.6820, 115.8579}, {"370100", "山东省", "济南市", 36.6512, 117.1201},
            {"370200", "山东省", "青岛市", 36.0671, 120.3826}, {"410100", "河南省", "郑州市", 34.7466, 113.6254},
            {"420100", "湖北省", "武汉市", 30.5928, 114.3055}, {"430100", "湖南省", "长沙市", 28.2282, 112.9388},
            {"440100", "广东省", "广州市", 23.1291, 113.2644}, {"440300", "广东省", "深圳市", 22.5431, 114.0579},
            {"450100", "广西壮族自治区", "南宁市", 22.8170, 108.3665}, {"460100", "海南省", "海口市", 20.0440, 110.1999},
            {"460200", "海南省", "三亚市", 18.2528, 109.5119}, {"500100", "重庆市", "重庆市", 29.5630, 106.5516},
            {"510100", "四川省", "成都市", 30.5728, 104.0668}, {"520100", "贵州省", "贵阳市", 26.6470, 106.6302},
            {"530100", "云南省", "昆明市", 24.8801, 102.8329}, {"610100", "陕西省", "西安市", 34.3416, 108.9398},
            {"620100", "甘肃省", "兰州市", 36.0611, 103.8343}, {"640100", "宁夏回族自治区", "银川市", 38.4872, 106.2309},
            {"650100", "新疆维吾尔自治区", "乌鲁木齐市", 43.8256, 87.6168},
    };

    private CoordinateAddress() {
    }

    /** The city whose centre is nearest the point (longitude distances shrunk by the latitude's cosine). */
    private static Object[] nearest(double latitude, double longitude) {
        Object[] found = CITIES[0];
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = latitude - (double) city[3];
            double dLng = (longitude - (double) city[4]) * Math.cos(Math.toRadians(latitude));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                found = city;
            }
        }
        return found;
    }

    /** The city of the list a text names (its name without 市, or its code), or null. */
    private static Object[] named(String text) {
        for (Object[] city : CITIES) {
            if (text.contains(((String) city[2]).replaceAll("市$", "")) || text.equals(city[0])) {
                return city;
            }
        }
        return null;
    }

    private static String cell(double latitude, double longitude, int decimals) {
        double unit = Math.pow(10, decimals);
        return String.format(Locale.US, "纬%." + decimals + "f经%." + decimals + "f",
                Math.floor(latitude * unit) / unit, Math.floor(longitude * unit) / unit);
    }

    public static String province(double latitude, double longitude) {
        return (String) nearest(latitude, longitude)[1];
    }

    public static String city(double latitude, double longitude) {
        return (String) nearest(latitude, longitude)[2];
    }

    public static String district(double latitude, double longitude) {
        return cell(latitude, longitude, 2) + "区";
    }

    public static String township(double latitude, double longitude) {
        return cell(latitude, longitude, 3) + "街道";
    }

    /** The code of the point's city. */
    public static String adCode(double latitude, double longitude) {
        return (String) nearest(latitude, longitude)[0];
    }

    public static String formatAddress(double latitude, double longitude) {
        return province(latitude, longitude) + city(latitude, longitude) + district(latitude, longitude)
                + township(latitude, longitude)
                + String.format(Locale.US, "%.6f,%.6f号", latitude, longitude);
    }

    /** The point of a name, searched within a city given by name or code (may be null). */
    public static LatLonPoint pointOf(String name, String within) {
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
        Object[] city = named(name);
        if (city == null && within != null) {
            city = named(within);
        }
        double latitude = 18.0 + unit(hash, 0) * (53.5 - 18.0);
        double longitude = 73.5 + unit(hash, 4) * (135.0 - 73.5);
        if (city != null) {
            // within 0.05 degree of the city's centre
            latitude = (double) city[3] - 0.05 + unit(hash, 0) * 0.1;
            longitude = (double) city[4] - 0.05 + unit(hash, 4) * 0.1;
        }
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
