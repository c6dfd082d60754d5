package com.belvalor.sports.club.imagepicker.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Description: 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * Width, height and density of the screen the context shows on.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
