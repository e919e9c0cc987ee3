// Stand-in for AMap 3D map SDK (com.amap.api.maps), not served: the map's state without drawing. It
// keeps the camera position (starting at Beijing's centre, zoom 10); each camera change is told to the
// OnCameraChangeListener set when it happens (onCameraChange then onCameraChangeFinish, on the main
// looper); animateCamera then calls onFinish. With the location layer on, the LocationSource is
// activated, and each fix it reports moves the camera there and goes to the OnMyLocationChangeListener.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Keeps camera and location-layer state without drawing; map type, location type and style are
 * stored but never used, unlike AMap's SDK, which renders with them.
 */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private LocationSource mLocationSource;
    private boolean mLocationActive;
    private boolean mMyLocationEnabled;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private int mMapType = MAP_TYPE_NORMAL;
    private MyLocationStyle mMyLocationStyle;
    private Location mMyLocation;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;
    private OnCameraChangeListener mOnCameraChangeListener;

    private final LocationSource.OnLocationChangedListener mLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!mLocationActive || location == null) {
                        return;
                    }
                    mMyLocation = location;
                    moveCamera(CameraUpdateFactory.changeLatLng(
                            new LatLng(location.getLatitude(), location.getLongitude())));
                    if (mOnMyLocationChangeListener != null) {
                        mOnMyLocationChangeListener.onMyLocationChange(location);
                    }
                }
            };

    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
        apply(update, null);
    }

    /**
     * The camera jumps at once and onFinish follows; unlike AMap's SDK, nothing animates and
     * onCancel is never called.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update, callback);
    }

    private void apply(CameraUpdate update, final CancelableCallback callback) {
        LatLng target = update.target != null ? update.target : mCameraPosition.target;
        float zoom = update.zoom != null ? update.zoom : mCameraPosition.zoom;
        final CameraPosition position = new CameraPosition(target, zoom);
        mCameraPosition = position;
        final OnCameraChangeListener listener = mOnCameraChangeListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Each change gives a single onCameraChange just before onCameraChangeFinish,
                    // whereas AMap's SDK reports onCameraChange repeatedly while the camera moves.
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void setLocationSource(LocationSource source) {
        if (mLocationActive) {
            deactivateLocation();
        }
        mLocationSource = source;
        if (mMyLocationEnabled) {
            activateLocation();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
        }
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    private void activateLocation() {
        if (!mLocationActive && mLocationSource != null) {
            mLocationActive = true;
            mLocationSource.activate(mLocationListener);
        }
    }

    private void deactivateLocation() {
        if (mLocationActive) {
            mLocationActive = false;
            mLocationSource.deactivate();
        }
    }

    /** Called by MapView.onDestroy: the location layer stops. */
    void destroy() {
        deactivateLocation();
        mOnCameraChangeListener = null;
        mOnMyLocationChangeListener = null;
    }
}
