/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeQuery). The real AMap
 * search SDK is not used: its geocoder runs on AMap's servers. The point to name; radius and
 * coordinate type (GeocodeSearch.AMAP) are kept.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
