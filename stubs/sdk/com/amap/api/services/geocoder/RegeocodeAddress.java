/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeAddress). The real AMap
 * search SDK is not used: its geocoder runs on AMap's servers. The address of the nearest place of
 * the stand-in's list.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String cityCode;

    RegeocodeAddress(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
