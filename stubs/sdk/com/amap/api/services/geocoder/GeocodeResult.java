/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult). The real AMap search
 * SDK is not used: its geocoder runs on AMap's servers. The app only receives it in a callback it
 * leaves empty, and the stand-in does no forward geocoding, so it has no members.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
