/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeResult). The real AMap
 * search SDK is not used: its geocoder runs on AMap's servers.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress regeocodeAddress;

    RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
