/*
 * Lets the user pick a store's location on a map and returns it as JSON. Once location permission
 * is granted, initMap sets up the map and registers this activity as its location source, so the
 * map calls activate, which takes one high-accuracy fix and records the area code, province and
 * city. Each time the map stops moving, its center is reverse-geocoded and the result fills the
 * store-name and detail-address fields; the first such result can also pan once to coordinates
 * passed in the intent. Confirm forward-geocodes the detail text, builds a StoreAddressBean from
 * the fields and the best coordinates, posts it on EventBus and finishes. Map lifecycle calls are
 * passed on to the MapView.
 */
package com.selrovex.craftsmen.client.general;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.StoreAddressBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类是店铺认证--选定门店地址
 */
public class ConfirmStoreAddressActivity extends AppCompatActivity implements LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener, AMapLocationListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of the bound views can be used before that
     * call.
     */
    @BindView(R.id.rc_ext_amap) //地图控件
    MapView mapView;
    @BindView(R.id.location_address)
    EditText locationAddressEt;
    @BindView(R.id.location_address_detail)
    EditText locationAddressDetailEt;
    private AMap aMap; //地图对象
    private AMapLocationClient mlocationClient; //定位对象
    private AMapLocationClientOption mLocationOption; //定位参数
    private MyLocationStyle myLocationStyle; //定位之后蓝色圆圈
    private LocationSource.OnLocationChangedListener mListener; //定位监听器
    /**
     * Last position reported by the location dot; the refresh button pans here, and both stay 0
     * until the first callback arrives.
     */
    private double mMyLat;
    private double mMyLng;
    /**
     * Center point of the most recent reverse-geocode, used as the fallback coordinates when
     * forward geocoding on confirm finds nothing.
     */
    private double mLatResult;
    private double mLngResult;
    /**
     * Formatted address with province, city, district and township removed; shown as the store
     * name.
     */
    private String mPoiResult;
    private GeocodeSearch mGeocodeSearch;
    private Gson gson;
    /**
     * 当前所在省份
     */
    private String currentProv;

    /**
     * 当前所在城市
     */
    private String currentCity;
    /**
     * Optional starting point from the intent extras; the one-time pan to it only happens when
     * both values are above 0.
     */
    private double originalLat;
    private double originalLng;
    /**
     * Set only when the pan to the original point finishes, so a cancelled pan is tried again on
     * the next reverse-geocode result.
     */
    private boolean originalLocationShowed = false;
    /**
     * Empty until a fix succeeds; passed as the city argument of the confirm-time geocode query.
     */
    private String adCode = "";  //获取当前定位所在区域的区域编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_store_address);
        ImmersionBar.with(this).statusBarDarkFont(true).fullScreen(true).init();
        ButterKnife.bind(this);
        gson = new Gson();

        // Missing extras read as 0, which turns the pan to the original point off.
        originalLat = getIntent().getDoubleExtra("lat", 0f);
        originalLng = getIntent().getDoubleExtra("lng", 0f);

        //创建地图视图
        mapView.onCreate(savedInstanceState); //此方法必须重写
        // initMap runs only when every requested permission is granted; if isAll is false neither
        // branch runs and aMap stays null, which the refresh button checks for.
        XXPermissions.with(ConfirmStoreAddressActivity.this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            initMap();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.showToast("缺少定位权限");
                        // Finishing is delayed by 1000 ms on the current thread's looper, so the
                        // toast appears before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                    }
                });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //初始化地图控制器对象
        aMap = mapView.getMap();
        // Starts at zoom level 17 before any location is known.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17)); //Zoom默认值
        //设置定位监听
        aMap.setLocationSource(this);
		/*默认为false，设置为true表示启动显示定位蓝点，
		否则只会显示定位好后对地图的缩放*/
        aMap.setMyLocationEnabled(true);

        //设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
        aMap.setMapType(AMap.MAP_TYPE_NORMAL); //普通地图显示

        //设置定位小蓝点的样式
        myLocationStyle = new MyLocationStyle();  //地图声明一个MyLocationStyle对象，并做相关设置
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_my_locator));  //myLocationIcon()指定定位蓝点图标，如果不指定则为默认图标。
        myLocationStyle.strokeWidth(0);  //设置定位蓝点精度圆圈的边框宽度，单位像素
        myLocationStyle.strokeColor(R.color.rc_main_theme);  //设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(0);  //设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.interval(2000L); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        //设置定位蓝点的Style
        myLocationStyle.myLocationType(4); //定位蓝点的展示模式
        //定位时是否显示定位蓝点

        myLocationStyle.showMyLocation(true);
        // The style object takes effect only once it is passed here, so every setting above must
        // come first.
        aMap.setMyLocationStyle(myLocationStyle); //设置完成后需要再次调用该接口才能真正让其生效。使用定位蓝点自定义style的方法。

        //开启定位图层
        aMap.setMyLocationEnabled(true); //此方法需写到MyLocationStyle后面
        //定位小蓝点移动监听，里面会有回调
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            // Keeps the latest dot position for the refresh button; it does not move the camera or
            // start a geocode.
            @Override
            public void onMyLocationChange(Location location) {
                mMyLat = location.getLatitude();
                mMyLng = location.getLongitude();
            }
        });

        //初始化地理编码搜索模块
        mGeocodeSearch = new GeocodeSearch(this);
        // Must be registered before the camera listener is attached, because onCameraChangeFinish
        // uses mGeocodeSearch directly.
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        //添加地图移动监听，里面会有回调
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        //设置激活定位源为当前类对象对象
        mListener = onLocationChangedListener;
        // A client already exists between activate and deactivate, so repeated activate calls only
        // swap the listener; deactivate nulls the client so the next activate builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);  //创建定位对象
            mLocationOption = new AMapLocationClientOption();  //创建定位参数对象

            mlocationClient.setLocationListener(this);  //设置定位回调监听
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Only one fix is taken, so the 2000 ms interval set on the location style does not
            // apply here.
            mLocationOption.setOnceLocation(true); //设置是否只定位一次,默认为false
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();  //启动定位

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // With the listener cleared, any fix that arrives later is ignored by onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();  //停止定位
            mlocationClient.onDestroy();  //销毁定位客户端
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtils.i("onLocationChanged");
        // Results are used only while the source is active; on a nonzero error code the failure is
        // only logged and adCode, province and city keep their earlier values.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                adCode = amapLocation.getAdCode();
                currentProv = amapLocation.getProvince();
                currentCity = amapLocation.getCity();
                // Passing the fix to the map draws the dot and moves the camera, and the finished
                // move then triggers a reverse-geocode of the new center.
                mListener.onLocationChanged(amapLocation);  //显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.e(errText);
            }
        }
    }

    /**
     * change后回调结果的返回
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * change完成后回调结果的返回
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reverse-geocodes the new center within a 50 m radius using AMap coordinates; the answer
        // arrives asynchronously in onRegeocodeSearched.
        Log.d("Craftsman----", "onCameraChangeFinish");
        //设置查询点
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude);
        //设置逆地址编码查询
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint,
                50, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);

    }

    //逆地理编码回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (result != null) {
            //逆地理编码的结果信息
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            //地图移动后屏幕中心点（逆地理编码查询点）经纬度
            mLatResult = result.getRegeocodeQuery().getPoint().getLatitude();
            mLngResult = result.getRegeocodeQuery().getPoint().getLongitude();
            //地图移动后屏幕中心点的地址信息
            String address = result.getRegeocodeAddress().getFormatAddress();
            //从中心点地址中移除省、市、区（县）、乡镇，把剩余部分赋值给店铺名称
            mPoiResult = address.replace(regeocodeAddress.getProvince(), "")
                    .replace(regeocodeAddress.getCity(), "")
                    .replace(regeocodeAddress.getDistrict(), "")
                    .replace(regeocodeAddress.getTownship(), "");
            // When the remainder equals this fixed literal, the fields are left unchanged and no
            // pan to the original point is started.
            if (!TextUtils.equals("景山公园", mPoiResult)) {
                hideSoftWindow();
                // If nothing remains after the area names are removed, the township name is shown
                // as the store name instead.
                if (TextUtils.isEmpty(mPoiResult)) {
                    locationAddressEt.setText(regeocodeAddress.getTownship());
                    // Puts the cursor at the end of the filled-in text.
                    locationAddressEt.setSelection(regeocodeAddress.getTownship().length());
                } else {
                    locationAddressEt.setText(mPoiResult);
                    locationAddressEt.setSelection(mPoiResult.length());
                }
                locationAddressDetailEt.setText(address);
                locationAddressDetailEt.setSelection(address.length());
                // Runs at most until one pan finishes, and only after the fields have been filled
                // once.
                if (!originalLocationShowed && originalLat > 0 && originalLng > 0) {
                    showOriginalLocation();
                }
            }
        } else {
            // A null result leaves the fields as they were and shows a failure toast.
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 经纬度，地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The bean is always built from the current field text, whatever the geocode outcome; an
        // empty field leaves that property unset.
        String address = locationAddressDetailEt.getText().toString().trim();
        String storeName = locationAddressEt.getText().toString().trim();
        StoreAddressBean storeAddressBean = new StoreAddressBean();
        if (!TextUtils.isEmpty(address)) {
            storeAddressBean.setAddress(address);
        }
        if (!TextUtils.isEmpty(storeName)) {
            storeAddressBean.setStoreName(storeName);
        }
        // Only the first match is used when rCode is 1000 and the list is not empty; otherwise the
        // coordinates of the last reverse-geocoded center and the province and city from the
        // location fix are used.
        if (rCode == 1000 && !CollectionUtil.isEmpty(result.getGeocodeAddressList())) {
            GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
            storeAddressBean.setLatitude(geocodeAddress.getLatLonPoint().getLatitude());
            storeAddressBean.setLongitude(geocodeAddress.getLatLonPoint().getLongitude());
            storeAddressBean.setProvince(geocodeAddress.getProvince());
            storeAddressBean.setCity(geocodeAddress.getCity());
        } else {
            storeAddressBean.setLatitude(mLatResult);
            storeAddressBean.setLongitude(mLngResult);
            storeAddressBean.setProvince(currentProv);
            storeAddressBean.setCity(currentCity);
        }

        // The bean travels as a JSON string inside a SyrEvent with code 19, so any receiver must
        // parse it back.
        String data = gson.toJson(storeAddressBean);
        SyrEvent syrEvent = new SyrEvent(19);
        syrEvent.setInfo(data);
        EventBus.getDefault().post(syrEvent);
        // Both branches end here, so every confirm that reaches a geocode callback closes the
        // screen.
        finish();
    }


    /**
     * 生命周期管理，必须调用地图的生命周期函数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call passed on to it.
        mapView.onResume();//重写地图

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();//重写地图
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();//重写地图
        // The location client may still exist when deactivate was never called, so it is released
        // here.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Handles three views, dispatched by view id.
     */
    @OnClick({R.id.refresh_img, R.id.confirm_ll, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_img://刷新
                // The map exists only after permission was granted and initMap ran.
                if (aMap == null) {
                    break;
                }
                // The listener is detached while animating so the move itself starts no
                // reverse-geocode. It is reattached when the animation finishes or is cancelled.
                aMap.setOnCameraChangeListener(null);
                // Pans to the last dot position, which is (0, 0) if no dot update has arrived yet.
                CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(mMyLat, mMyLng));
                aMap.animateCamera(cu, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(ConfirmStoreAddressActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        aMap.setOnCameraChangeListener(ConfirmStoreAddressActivity.this);
                    }
                });

                break;
            case R.id.confirm_ll://确定
                // With an empty detail field no geocode is started and the screen stays open.
                if (TextUtils.isEmpty(locationAddressDetailEt.getText().toString())) {
                    ToastUtil.showToast("请输入商铺详细地址");
                    return;
                }
                // The detail text is forward-geocoded; onGeocodeSearched then posts the result and
                // finishes.
                getCityByAdrress(locationAddressDetailEt.getText().toString());
                break;
            case R.id.back_img://返回
                finish();
                break;
        }
    }

    /**
     * Pans to the intent's coordinates with the camera listener detached for the move, as the
     * refresh button does.
     */
    private void showOriginalLocation() {
        aMap.setOnCameraChangeListener(null);
        CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(originalLat, originalLng));
        aMap.animateCamera(cu, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                aMap.setOnCameraChangeListener(ConfirmStoreAddressActivity.this);
                // Marks the pan as done only on a completed animation.
                originalLocationShowed = true ;
            }

            @Override
            public void onCancel() {
                aMap.setOnCameraChangeListener(ConfirmStoreAddressActivity.this);
            }
        });
    }

    /**
     * Creates a new GeocodeSearch for each call, with this activity as its listener, and limits
     * the search by adCode.
     */
    private void getCityByAdrress( String city) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(city, adCode);
        geocoderSearch.getFromLocationNameAsyn(query);
    }
    /**
     * Hides the keyboard only when some view has focus, since its window token is needed.
     */
    private void hideSoftWindow() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
