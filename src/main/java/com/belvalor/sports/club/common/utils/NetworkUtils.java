/*
 * Classifies the current connection into a two-element string array and derives the boolean checks
 * from its first entry. getNetworkType reports "2" when Wi-Fi is connected. Otherwise it reports
 * "1" plus the mobile subtype name when mobile data is connected, and "Unknown" in every other
 * case, including a missing ACCESS_NETWORK_STATE grant or no ConnectivityManager. Wi-Fi is checked
 * first, so with both connected isMobileNetwork returns false.
 */
package com.belvalor.sports.club.common.utils;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

/**
 * Description: 网络类型判断
 *
 */
public class NetworkUtils {
    /**
     * 是否WIFI网络
     */
    public static boolean isWifi(Context context) {
        if("2".equals(getNetworkType(context)[0]))
            return true;
        return false;
    }

    /**
     * 是否是移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        if("1".equals(getNetworkType(context)[0]))
            return true;
        return false;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // The second getNetworkType call runs only when the first result is not "1", and it
        // queries the connection state again.
        if("1".equals(getNetworkType(context)[0]) || "2".equals(getNetworkType(context)[0]))
            return true;
        else
            return false;
    }

    /**
     * 网络类型 Unknown:未知 1:移动网络 2:wifi网络；第二项为移动网络的子类型名称
     */
    public static String[] getNetworkType(Context context) {
        String[] arrNet = {"Unknown","Unknown"}; // 网络类型 与 网络子类型
        int PERMISSION_GRANTED =
                context.getPackageManager().checkPermission(permission.ACCESS_NETWORK_STATE, context.getPackageName());
        // Checking the grant first returns "Unknown" instead of letting the connectivity calls
        // throw SecurityException.
        if(PERMISSION_GRANTED != PackageManager.PERMISSION_GRANTED) {
            arrNet[0] = "Unknown";
            return arrNet;
        }

        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectMgr == null) {
            arrNet[0] = "Unknown";
            return arrNet;
        }

        NetworkInfo mWiFiNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(mWiFiNetworkInfo != null && mWiFiNetworkInfo.getState() == State.CONNECTED) {
            arrNet[0] = "2";
        }else {
            NetworkInfo mMobileNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(mMobileNetworkInfo != null && mMobileNetworkInfo.getState() == State.CONNECTED) {
                arrNet[0] = "1";
                // arrNet[1] stays "Unknown" unless mobile data is the reported connection.
                arrNet[1] = mMobileNetworkInfo.getSubtypeName();
            }
        }
        return arrNet;
    }
}
