/*
 * Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), written from this
 * project's callers only, and for the push service behind it. The Android client is not served by
 * the package registries available here (the JPush package they serve is the server-side SDK). It
 * keeps the state the app sets: initialised, stopped, alias. A push itself is a
 * broadcast with the ACTION_* / EXTRA_* names below to the app's JPushReceiver; deliverCustomMessage
 * sends one as the push service does when a custom message arrives. pushToAlias is the push
 * service's side, which the backend stand-in calls: it keeps a custom message for an alias until
 * the device holds that alias with push initialised and not stopped, then delivers it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** An int extra. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** A boolean extra. */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** The push service's messages kept per alias: {message, extras}. */
    private static final Map<String, List<String[]>> kept = new HashMap<>();
    private static boolean initialized;
    private static boolean stopped;
    private static String alias;
    private static Context context;

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        initialized = true;
        JPushInterface.context = context.getApplicationContext();
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    /**
     * The alias this device is pushed to. Messages kept for the alias
     * are delivered now.
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        deliverKept();
    }

    /** The push service: a custom message (with its extras JSON) for the device holding alias. */
    public static synchronized void pushToAlias(String alias, String message, String extrasJson) {
        kept.computeIfAbsent(alias, a -> new ArrayList<>()).add(new String[]{message, extrasJson});
        deliverKept();
    }

    /** While push is on, the messages kept for this device's alias go out on the main looper. */
    private static synchronized void deliverKept() {
        List<String[]> messages = initialized && !stopped && alias != null ? kept.remove(alias) : null;
        if (messages != null) {
            Context target = context;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (String[] m : messages) {
                    deliverCustomMessage(target, m[0], m[1]);
                }
            });
        }
    }

    /**
     * A custom message pushed to this device: while push is initialised and not stopped, the
     * ACTION_MESSAGE_RECEIVED broadcast to the app (category = its package) with the message and
     * its extras JSON ("" when none).
     */
    public static void deliverCustomMessage(Context context, String message, String extrasJson) {
        if (!initialized || stopped) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extrasJson == null ? "" : extrasJson);
        context.sendBroadcast(intent);
    }
}
