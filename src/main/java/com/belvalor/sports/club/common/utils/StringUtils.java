package com.belvalor.sports.club.common.utils;

import java.util.regex.Pattern;

/**
 * Description: 字符串工具类
 */
public class StringUtils {
    /**
     * 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * True for null, "" or only blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Number text as shown after the "No" label (rank); kept as given.
     */
    public static String formatNumber(String number) {
        return number;
    }
}
