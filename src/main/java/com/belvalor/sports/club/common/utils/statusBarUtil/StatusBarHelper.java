/*
 * Sets an activity window's status bar to a solid colour or makes it transparent, according to the
 * running Android version. setColor darkens the given colour by alpha, paints the bar with the
 * result and, from Android 6.0, chooses dark or light icons by that colour's brightness.
 * setTranslucent instead lets the content draw under a clear bar.
 */
package com.belvalor.sports.club.common.utils.statusBarUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description: 状态栏颜色
 * Colours the status bar on Android 5.0+; earlier systems keep theirs.
 */
public class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        // With alpha 0 the darkening factor is 1, so the bar shows color unchanged.
        setColor(activity, color, 0);
    }

    /**
     * Status bar in color darkened by alpha (0 = color as is, 255 = black); dark icons on a
     * light result (Android 6.0+).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // keep is the share of each channel left after darkening, and adding 0.5 before the int
        // cast rounds to nearest; e.g. alpha 51 gives keep 0.8, and a red channel of 200 becomes
        // (int) 160.5 = 160.
        float keep = 1 - alpha / 255f;
        int barColor = Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
        Window window = activity.getWindow();
        // The translucent flag would override the solid colour, and setStatusBarColor only takes
        // effect while the window draws the system bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Weighted brightness of the bar colour; a grey of 200 scores 200, which is above 186,
            // so it gets dark icons, while a grey of 180 keeps light icons.
            boolean light = Color.red(barColor) * 0.299 + Color.green(barColor) * 0.587
                    + Color.blue(barColor) * 0.114 > 186;
            // Only the light-status-bar bit is changed; the other visibility flags already on the
            // decor view are kept.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Transparent status bar with the content drawn under it (image headers).
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Unlike setColor, this replaces all system UI visibility flags with these two, which
            // let the content extend under the bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before 5.0 the bar cannot be coloured, so only the translucent flag is set; versions
            // below KitKat are left unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
