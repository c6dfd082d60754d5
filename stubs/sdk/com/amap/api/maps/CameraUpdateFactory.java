/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory. The real AMap map SDK is not used: its
 * map needs AMap's native renderer and AMap's servers. Only newLatLngZoom, which the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }
}
