// Stand-in for AMap search SDK (com.amap.api.services), not served: live weather; the app only logs it.
package com.amap.api.services.weather;

public class LocalWeatherLive {
}
