/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch). The real AMap search
 * SDK is not used: its searches run on AMap's servers. Searches the stand-in's place list
 * (PlaceList): keyword as a part of name, address or district, category as a part of the type,
 * city by code or name; with a bound, only places within its radius, nearest first. Pages are
 * numbered from 1. Answers on the main thread with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AMap's PoiSearch, which sends the query to AMap's servers, this stub filters the
     * sixteen fixed places of PlaceList on the device, so results never depend on the network and
     * the listener is only ever called with code 1000.
     */
    public void searchPOIAsyn() {
        List<PlaceList.Place> found = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.PLACES) {
            if (place.matches(query.keyword) && place.hasCategory(query.category) && place.inCity(query.city)
                    && (bound == null || distanceToCenter(place) <= bound.radiusInMeters)) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PlaceList.Place>() {
                @Override
                public int compare(PlaceList.Place a, PlaceList.Place b) {
                    return Double.compare(distanceToCenter(a), distanceToCenter(b));
                }
            });
        }
        int pageCount = (found.size() + query.pageSize - 1) / query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        int start = (query.pageNum - 1) * query.pageSize;
        for (int i = start; i < found.size() && i < start + query.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        final PoiResult result = new PoiResult(pageCount, page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private double distanceToCenter(PlaceList.Place place) {
        return PlaceList.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                place.latitude, place.longitude);
    }
}
