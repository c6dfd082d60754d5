/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory. The real AMap map SDK is not
 * used: its map needs AMap's native renderer and AMap's servers. Only fromResource, which the app
 * calls for its marker icons.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
