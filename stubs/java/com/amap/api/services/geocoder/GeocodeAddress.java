// Stand-in for AMap search SDK (com.amap.api.services), not served: one place found for a name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final LatLonPoint latLonPoint;
    private final String province;
    private final String city;

    GeocodeAddress(LatLonPoint latLonPoint, String province, String city) {
        this.latLonPoint = latLonPoint;
        this.province = province;
        this.city = city;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
