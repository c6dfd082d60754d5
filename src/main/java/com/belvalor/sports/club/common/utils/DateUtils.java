package com.belvalor.sports.club.common.utils;

import com.belvalor.sports.club.common.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: 日期工具类 (device time zone)
 */
public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    /**
     * Number of day tabs of the reservation screen, starting at the given day.
     */
    private static final int DAY_TAB_COUNT = 7;
    private static final String[] WEEK_DAYS = {AppConstants.DAY_SUNDAY, AppConstants.DAY_MONDAY,
            AppConstants.DAY_TUESDAY, AppConstants.DAY_WEDNESDAY, AppConstants.DAY_THURSDAY,
            AppConstants.DAY_FRIDAY, AppConstants.DAY_SATURDAY};

    /**
     * Formats epoch millis; an empty pattern means "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(long millis, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Epoch millis of the text, or 0 when it is null or does not match the pattern.
     */
    public static long parseDate(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 倒计时: "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatSeconds(int seconds) {
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = s % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, s % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, s % 60);
    }

    /**
     * Whole years from the date to today, or 0 when there is no date.
     */
    public static int getAge(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        Date birthDate;
        try {
            birthDate = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * "yyyy-MM-dd" of the given day and the days after it, DAY_TAB_COUNT in all.
     */
    public static List<String> getDateStrings(Date date) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = 0; i < DAY_TAB_COUNT; i++) {
            list.add(formatDate(calendar.getTimeInMillis(), DAY_PATTERN));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * The labels ("今天" or "周X") of the same days as getDateStrings.
     */
    public static List<String> getWeekDays(Date date) {
        List<String> list = new ArrayList<>();
        for (String day : getDateStrings(date)) {
            list.add(getWeekDay(day));
        }
        return list;
    }

    /**
     * "今天" for today, else "周X", for a "yyyy-MM-dd" date.
     */
    public static String getWeekDay(String date) {
        if (formatDate(System.currentTimeMillis(), DAY_PATTERN).equals(date)) {
            return AppConstants.DAY_TODAY;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseDate(date, DAY_PATTERN));
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "今天" or "昨天" for millis in those days, else "".
     */
    public static String getRelativeDate(long millis) {
        String day = formatDate(millis, DAY_PATTERN);
        Calendar calendar = Calendar.getInstance();
        if (day.equals(formatDate(calendar.getTimeInMillis(), DAY_PATTERN))) {
            return AppConstants.DAY_TODAY;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day.equals(formatDate(calendar.getTimeInMillis(), DAY_PATTERN))) {
            return AppConstants.DAY_YESTERDAY;
        }
        return "";
    }
}
