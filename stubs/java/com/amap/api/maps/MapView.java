// Stand-in for AMap 3D map SDK (com.amap.api.maps), not served: a plain View (draws no tiles) that
// owns one AMap and passes it the host's lifecycle.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final AMap mMap = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
