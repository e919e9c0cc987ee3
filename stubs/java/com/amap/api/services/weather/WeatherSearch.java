// Stand-in for AMap search SDK (com.amap.api.services), not served: the weather search; the app only
// holds a field of this type and implements its listener (MyTestActivity never searches).
package com.amap.api.services.weather;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
