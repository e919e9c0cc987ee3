// Stand-in for AMap search SDK (com.amap.api.services), not served (its weather service is outside; not
// rebuilt): a live-weather search answered on the main looper with rCode 1000, computed from the
// query's city name (the same name always gives the same sky and temperature); a blank city finds no
// live weather. Forecasts are not searched by the app.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {

    private static final int CODE_SUCCESS = 1000;
    private static final String[] SKIES = {"晴", "多云", "阴", "小雨"};

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener mListener;
    private WeatherSearchQuery mQuery;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        mQuery = query;
    }

    public void searchWeatherAsyn() {
        String city = mQuery == null || mQuery.getCity() == null ? "" : mQuery.getCity().trim();
        LocalWeatherLive live = null;
        if (!city.isEmpty()) {
            int hash = city.hashCode() & 0x7fffffff;
            live = new LocalWeatherLive(city, SKIES[hash % SKIES.length], String.valueOf(5 + hash % 26));
        }
        final LocalWeatherLiveResult result = new LocalWeatherLiveResult(live);
        final OnWeatherSearchListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeatherLiveSearched(result, CODE_SUCCESS);
                }
            }
        });
    }
}
