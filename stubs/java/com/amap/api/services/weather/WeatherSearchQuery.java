// Stand-in for AMap search SDK (com.amap.api.services), not served: a weather request for a city.
package com.amap.api.services.weather;

public class WeatherSearchQuery {

    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
