/*
 * Stand-in for the Umeng SDK (com.umeng.analytics.MobclickAgent), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 * Nothing is sent anywhere and nothing reads the page visits the app reports, so none are kept.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
