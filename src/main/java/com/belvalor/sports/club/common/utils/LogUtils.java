/*
 * Thin static wrappers that forward a tag and message to android.util.Log at debug, info or error
 * level.
 */
package com.belvalor.sports.club.common.utils;

import android.util.Log;

public class LogUtils {

    public static void logDebug(String tag,String msg){
        Log.d(tag,msg);
    }

    public static void logInfo(String tag,String msg){
        Log.i(tag,msg);
    }

    public static void logError(String tag,String msg){
        Log.e(tag,msg);
    }

}
