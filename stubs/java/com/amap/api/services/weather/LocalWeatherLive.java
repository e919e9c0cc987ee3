// Stand-in for AMap search SDK (com.amap.api.services), not served: live weather of a city (see
// WeatherSearch for how it is computed).
package com.amap.api.services.weather;

public class LocalWeatherLive {

    private final String city;
    private final String weather;
    private final String temperature;

    LocalWeatherLive(String city, String weather, String temperature) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    /** Degrees Celsius, as AMap gives it (a string). */
    public String getTemperature() {
        return temperature;
    }

    @Override
    public String toString() {
        return "LocalWeatherLive{city=" + city + ", weather=" + weather + ", temperature=" + temperature + "}";
    }
}
