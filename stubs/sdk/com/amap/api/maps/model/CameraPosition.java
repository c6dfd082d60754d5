/*
 * Stand-in for AMap's com.amap.api.maps.model.CameraPosition. The real AMap map SDK is not used:
 * its map needs AMap's native renderer and AMap's servers. The app reads the target; the stand-in
 * map also keeps the zoom to place its markers.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
