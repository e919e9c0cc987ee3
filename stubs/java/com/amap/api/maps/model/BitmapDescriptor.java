// Stand-in for AMap 3D map SDK (com.amap.api.maps), not served: an icon for the map (a drawable id).
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
