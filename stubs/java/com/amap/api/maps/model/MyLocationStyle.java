// Stand-in for AMap 3D map SDK (com.amap.api.maps), not served: how the location dot looks; kept as set
// (the stand-in map draws no dot).
package com.amap.api.maps.model;

/**
 * Stores each setting and returns itself; nothing reads them, so unlike AMap's SDK, interval
 * starts no location updates.
 */
public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private float strokeWidth;
    private int strokeColor;
    private int radiusFillColor;
    private long interval;
    private int myLocationType;
    private boolean showMyLocation;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }
}
