// Stand-in for AMap location SDK (com.amap.api.location), not served (its service is outside; not
// rebuilt): a fix is the device's newest last-known location over all of Android's LocationManager
// providers, with the province/city/adCode of the nearest city of the app's city list (see
// services.core.CoordinateAddress); error 12 without location permission, error 4 when no provider
// has a location. Answers on the main looper: once with setOnceLocation(true), else every 2 s until
// stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.CoordinateAddress;

/**
 * Locates only from the device's cached last-known fixes, so a fix can be old or missing, whereas
 * AMap's SDK takes a fresh fix each time.
 */
public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000L;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate();
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else {
                mMainHandler.postDelayed(this, INTERVAL_MS);
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        if (!mStarted) {
            mStarted = true;
            mMainHandler.post(mLocate);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mMainHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            if (manager != null) {
                for (String provider : manager.getAllProviders()) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                        newest = last;
                    }
                }
            }
        } catch (SecurityException e) {
            return failure(12, "缺少定位权限");
        }
        if (newest == null) {
            return failure(4, "no location available from any provider");
        }
        // Only province, city and adCode are filled here, from the nearest listed city; AMap's SDK
        // also gives district, street and a full address.
        AMapLocation location = new AMapLocation(newest);
        double lat = newest.getLatitude();
        double lng = newest.getLongitude();
        location.setProvince(CoordinateAddress.province(lat, lng));
        location.setCity(CoordinateAddress.city(lat, lng));
        location.setAdCode(CoordinateAddress.adCode(lat, lng));
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("amap");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
