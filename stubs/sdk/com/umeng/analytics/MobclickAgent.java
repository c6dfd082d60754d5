/*
 * Stand-in for the Umeng SDK (com.umeng.analytics.MobclickAgent), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 * It counts the page visits the app reports (nothing is sent anywhere).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    /** page (class name) -> times resumed */
    private static final Map<String, Integer> visits = new HashMap<>();
    private static String currentPage;

    public static void onResume(Context context) {
        currentPage = context.getClass().getName();
        Integer count = visits.get(currentPage);
        visits.put(currentPage, count == null ? 1 : count + 1);
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }
}
