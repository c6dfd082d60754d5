package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Description: 设备信息
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID; needs no permission (READ_PHONE_STATE is not asked for).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
