// Stand-in for AMap search SDK (com.amap.api.services), not served: a weather request; the app only
// holds a field of this type.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
}
