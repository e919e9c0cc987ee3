/*
 * Test screen that builds a Novate HTTP client and, as soon as it is created, starts an AMap
 * geocode lookup for a fixed address and city. The activity itself receives the geocode and
 * weather callbacks and writes their results to the log. The title bar's right text routes to
 * show().
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.Constant;
import com.tamic.novate.Novate;

/**
 * Implements both AMap listener interfaces so it can be passed as the callback target; only the
 * geocode search is registered here.
 */
public class MyTestActivity extends AppCompatActivity implements WeatherSearch.OnWeatherSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    private Gson gson;
    /**
     * Opened in private mode in onCreate and handed to RequestInterceptor.
     */
    private SharedPreferences preferences;
    private Novate novate;
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        // Binding must follow setContentView so that title_bar can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                show();
            }
        });
        gson = new Gson();
        preferences = getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        // Client rooted at Constant.BASE_URL whose interceptor reads the same preferences; cache
        // and logging are switched off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();


        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // The listener is set before the asynchronous query starts so that the result reaches
        // onGeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery("万达","金华");
        //异步查询
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    //实况天气回调
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResultlive, int rCode) {
        // Only rCode 1000 with a non-null live result is logged; any other code is dropped
        // silently.
        if (rCode == 1000) {
            if (weatherLiveResultlive != null && weatherLiveResultlive.getLiveResult() != null) {
                LocalWeatherLive weatherlive = weatherLiveResultlive.getLiveResult();
                LogUtils.i(weatherlive);
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResultforecast, int rCode) {

    }
    //地图逆地址反馈回调 （输入经纬度 输出地址）
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }
    //地图地址获取经纬度反馈回调
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // The result is logged whatever rCode is, even when it is null.
        LogUtils.i(geocodeResult);
    }


    private void show() {
    }
}
