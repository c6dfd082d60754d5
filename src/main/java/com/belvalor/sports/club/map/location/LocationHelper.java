/*
 * Fetches the device's position through the AMap location client and reports it as a latitude and
 * longitude to a LocationCallback. One process-wide instance keeps the application context and one
 * option set: high accuracy, address lookup, single fix, Wi-Fi scan and no mock locations. Each
 * startLocation call replaces the callback, tears down any earlier client and starts a fresh one.
 * A failed fix restarts the same client, and a successful fix is delivered to the most recent
 * callback before the client is released.
 */
package com.belvalor.sports.club.map.location;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.map.callback.LocationCallback;

public class LocationHelper {

    /**
     * Created lazily by getInstance; locationClient and callback hold the state of the current
     * request.
     */
    private static LocationHelper instance;
    private AMapLocationClient locationClient;// 声明AMapLocationClient类对象
    private AMapLocationClientOption locationOption;// 声明AMapLocationClientOption对象
    private LocationCallback callback;
    private final Context context;

    /**
     * The application context of the Activity passed on the first call is kept for every later call,
     * and later arguments are ignored.
     */
    public static LocationHelper getInstance(Activity ac) {
        if (instance == null) {
            // The second null check inside the lock stops two threads from both creating an
            // instance.
            synchronized (MyApplication.class) {
                if (instance == null) {
                    instance = new LocationHelper(ac);
                }
            }
        }
        return instance;
    }

    private LocationHelper(Activity ac) {
        // Only the application context is kept, so the instance holds no reference to the
        // Activity.
        context = ac.getApplicationContext();
        initLocationOption();
    }

    /**
     * 初始化AMapLocationClientOption对象
     */
    private void initLocationOption() {

        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy, 高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 设置只定位一次
        locationOption.setOnceLocation(true);
        // 设置强制刷新WIFI
        locationOption.setWifiScan(true);
        // 设置不允许模拟位置
        locationOption.setMockEnable(false);


    }

    /**
     * Calling again before a fix arrives discards the earlier client and overwrites the callback,
     * so the earlier caller receives nothing.
     */
    public void startLocation(LocationCallback callback) {
        this.callback = callback;
        releaseClient();

        // 初始化AMapLocationClient
        locationClient = new AMapLocationClient(context);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or a non-zero error code counts as a failure.
                if (null != location
                        && location.getErrorCode() == 0) {
                    double locationLat = location.getLatitude();
                    double locationLon = location.getLongitude();
                    // releaseClient sets locationClient to null, so a callback that arrives after
                    // release is not delivered.
                    if (locationClient != null) {
                        LocationHelper.this.callback.onLocated(locationLat, locationLon);
                        releaseClient();
                    }
                } else {
                    // 定位失败时重新定位
                    restartLocation();
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * Stops and starts the current client; after a release the field is null and nothing happens.
     */
    private void restartLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then nulls it; when there is no client it does nothing, so
     * startLocation can call it before the first request.
     */
    private void releaseClient() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

}
