// Stand-in for AMap search SDK (com.amap.api.services), not served: a geocoding answer.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }

    /** The app logs the result it receives (MyTestActivity): each place as province, city and point. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("GeocodeResult");
        for (GeocodeAddress address : addresses) {
            text.append(' ').append(address.getProvince()).append(address.getCity())
                    .append('(').append(address.getLatLonPoint().getLatitude())
                    .append(',').append(address.getLatLonPoint().getLongitude()).append(')');
        }
        return text.toString();
    }
}
