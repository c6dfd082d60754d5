/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdate. The real AMap map SDK is not used: its map
 * needs AMap's native renderer and AMap's servers. A camera move, made by CameraUpdateFactory and
 * applied by AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    CameraPosition getPosition() {
        return position;
    }
}
