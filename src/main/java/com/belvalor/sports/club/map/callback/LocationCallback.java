/*
 * Receives the latitude and longitude of one successful LocationHelper fix.
 */
package com.belvalor.sports.club.map.callback;

public interface LocationCallback {
    void onLocated(double lat, double lng);
}
