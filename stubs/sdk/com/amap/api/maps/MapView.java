/*
 * Stand-in for AMap's com.amap.api.maps.MapView. The real AMap map SDK is not used: its map needs
 * AMap's native renderer and AMap's servers. A plain view that keeps camera and markers (see
 * BaseMapView and AMap).
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends BaseMapView {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
