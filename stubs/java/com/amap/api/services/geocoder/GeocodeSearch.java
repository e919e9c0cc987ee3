// Stand-in for AMap search SDK (com.amap.api.services), not served (its service is outside; not
// rebuilt): answers are computed from the query (see core.CoordinateAddress) and given on the main
// looper with rCode 1000. Reverse geocoding: province and city of the nearest city of the app's city
// list, district/township named after the grid cells holding the point, and an address of those plus
// the point. Geocoding: the point an address of that form ends with, else a point in the city the name
// (or else the query's city) names, else a point hashed from the name into China's box; a blank name
// finds nothing.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.CoordinateAddress;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(
                CoordinateAddress.formatAddress(lat, lng),
                CoordinateAddress.province(lat, lng),
                CoordinateAddress.city(lat, lng),
                CoordinateAddress.district(lat, lng),
                CoordinateAddress.township(lat, lng)));
        final OnGeocodeSearchListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        String name = query.getLocationName();
        if (name != null && name.trim().length() > 0) {
            LatLonPoint point = CoordinateAddress.pointOf(name.trim(), query.getCity());
            double lat = point.getLatitude();
            double lng = point.getLongitude();
            addresses.add(new GeocodeAddress(point, CoordinateAddress.province(lat, lng),
                    CoordinateAddress.city(lat, lng)));
        }
        final GeocodeResult result = new GeocodeResult(addresses);
        final OnGeocodeSearchListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }
}
