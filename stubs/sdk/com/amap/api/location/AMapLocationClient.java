/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient): the device's
 * locator. The real AMap location SDK is not used: it needs AMap's native locator and AMap's
 * servers. After startLocation() it reports one fix (error code 0), on the main thread, at a fixed
 * position read from the system properties amap.location.lat / amap.location.lng (default: central
 * Shanghai, the seeded city of the stand-in server). With needAddress, the city is the one of the
 * nearest place of the search stand-in's list, when that place is within 50 km.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {

    private static final double DEFAULT_LAT = 31.2304;
    private static final double DEFAULT_LNG = 121.4737;
    private static final double ADDRESS_RANGE_METERS = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable reportFix = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(reportFix);
    }

    public void stopLocation() {
        handler.removeCallbacks(reportFix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentFix() {
        double lat = Double.parseDouble(System.getProperty("amap.location.lat", String.valueOf(DEFAULT_LAT)));
        double lng = Double.parseDouble(System.getProperty("amap.location.lng", String.valueOf(DEFAULT_LNG)));
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        if (option.isNeedAddress()) {
            PlaceList.Place place = PlaceList.nearest(lat, lng);
            if (PlaceList.distance(lat, lng, place.latitude, place.longitude) <= ADDRESS_RANGE_METERS) {
                location.setCity(place.city, place.cityCode);
            }
        }
        return location;
    }
}
