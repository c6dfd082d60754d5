/*
 * Stand-in for the Umeng SDK (com.umeng.commonsdk.UMConfigure), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 * Nothing is sent anywhere and nothing the app passes is read back, so it keeps nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
