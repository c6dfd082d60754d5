package com.belvalor.sports.club.common.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Map searches of the place pickers over the AMap SDK: my location, the centre pin, reverse
 * geocoding, nearby places page by page and input tips for a keyword. Every answer comes back to
 * the given listener with AMap's result code (1000 = ok).
 */
public class InputTipsSearcher {
    /** Places per page of the nearby search. */
    private static final int POI_PAGE_SIZE = 10;
    /** Nearby means within this many meters of the point. */
    private static final int POI_RADIUS = 5000;
    /** The kinds of places a service address can be. */
    private static final String POI_TYPES = "风景名胜|商务住宅|体育休闲服务|科教文化服务|购物服务|交通设施服务";

    /** Shows my location on the map; each fix goes to the listener. */
    public void startLocation(AMap map, AMap.OnMyLocationChangeListener listener) {
        map.setOnMyLocationChangeListener(listener);
        map.setMyLocationEnabled(true);
    }

    /** Adds the pin that marks the map's centre; the caller places it by pixels. */
    public Marker addLocationMarker(AMap map, int iconRes) {
        return map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(iconRes))
                .anchor(0.5f, 1.0f));
    }

    /** Reverse geocodes the point; the address (with its city code) goes to the listener. */
    public void searchAddress(Context context, LatLonPoint point, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    /** Searches page `page` (from 1) of the places around the point in the city. */
    public void searchPoi(Context context, int page, LatLonPoint point, String cityCode,
                          PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query("", POI_TYPES, cityCode);
        query.setPageSize(POI_PAGE_SIZE);
        query.setPageNum(page);
        PoiSearch search = new PoiSearch(context, query);
        search.setBound(new PoiSearch.SearchBound(point, POI_RADIUS));
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
    }

    /** Asks for the input tips of the keyword in the city (null: anywhere). */
    public void search(Context context, String keyword, String cityCode, Inputtips.InputtipsListener listener) {
        Inputtips inputtips = new Inputtips(context, new InputtipsQuery(keyword, cityCode));
        inputtips.setInputtipsListener(listener);
        inputtips.requestInputtipsAsyn();
    }
}
