/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem): one place found by a POI
 * search. The real AMap search SDK is not used: its searches run on AMap's servers. Made from the
 * stand-in's place list (PlaceList.Place.toPoiItem).
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String adName;
    private final LatLonPoint latLonPoint;

    PoiItem(String title, String snippet, String provinceName, String adName, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.adName = adName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The street address within the district. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
