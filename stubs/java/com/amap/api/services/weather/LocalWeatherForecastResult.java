// Stand-in for AMap search SDK (com.amap.api.services), not served: a forecast answer; the app only
// takes it as a parameter type.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
