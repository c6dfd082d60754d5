/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation). The real AMap location SDK
 * is not used: it needs AMap's native locator and AMap's servers. A fix: an android Location plus
 * AMap's error code (0 = success) and, when the address was asked for, the city.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String city = "";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setCity(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }
}
