/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationListener). The real AMap
 * location SDK is not used: it needs AMap's native locator and AMap's servers.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
