/*
 * Converts dp to pixels, checks whether a package is installed, and formats or rounds amounts. All
 * amounts go through BigDecimal with half-up rounding to two decimals.
 */
package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;

/**
 * Description: 尺寸转换与数字格式化
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel, e.g.
        // 10.5dp at density 1.5 is 15.75, plus 0.5 gives 16.25, cast to 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 价格: always two decimals, e.g. 96 -> "96.00".
     */
    public static String formatPrice(double price) {
        // BigDecimal.valueOf goes through Double.toString, so 95.995 is rounded as written and
        // gives "96.00" rather than drifting from the binary value.
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * At most two decimals and no trailing zeros, e.g. 8.5 -> "8.5", 80.0 -> "80".
     */
    public static String formatNumber(double number) {
        BigDecimal value = BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Zero, including inputs like 0.004 that round to it, returns "0" directly without going
        // through stripTrailingZeros.
        if (value.signum() == 0) {
            return "0";
        }
        // For example, 8.50 strips to 8.5, and 80.00 strips to 8E+1, which toPlainString prints as
        // "80".
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Rounded to cents, e.g. 95.995 -> 96.0.
     */
    public static double roundPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
