/*
 * Receives the JPush SDK's broadcasts, logs each by action, and acts on custom messages only.
 * `onReceive` first logs the action with all extras rendered by `formatExtras`, then branches on
 * the action. Registration ids, received and opened notifications, rich-push callbacks, connection
 * changes and unknown actions are only logged. For a custom message, `handleCustomMessage` repacks
 * the text and its extras JSON into the app-internal MESSAGE_RECEIVED_ACTION broadcast.
 * CorrespondedReceiver consumes that broadcast and decides whether to notify. `formatExtras` is
 * only used to build log text, and it expands the extras JSON into one line per inner key.
 */
package com.belvalor.sports.club.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.belvalor.sports.club.common.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads from this bundle, and `formatExtras` walks its keys before any branch
        // runs.
        Bundle bundle = intent.getExtras();
        LogUtils.logDebug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.logDebug(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.logDebug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // This is the only action whose handling goes beyond logging.
            handleCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.logDebug(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtils.logDebug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.logDebug(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.logDebug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.logError(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.logDebug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 将自定义消息转发给 CorrespondedReceiver
    private void handleCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent i = new Intent("com.belvalor.sports.club.MESSAGE_RECEIVED_ACTION");
        // Limiting the broadcast to this package keeps the message inside the app's own receivers.
        i.setPackage(context.getPackageName());
        i.putExtra("message", message);
        // Extras are forwarded only when they parse as a JSON object with at least one key. For
        // example, "{}" or text that is not JSON sends the message without extras, so
        // CorrespondedReceiver posts nothing for it.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson != null && extraJson.length() > 0) {
                    i.putExtra("extras", extras);
                }
            } catch (JSONException e) {
            }
        }
        context.sendBroadcast(i);
    }

    /**
     * Builds one line per bundle key in the form "key:…, value:…". The notification id is read as
     * an int, the connection flag as a boolean and the extras JSON as one line per inner key.
     * Every other key is read as a string.
     */
    private static String formatExtras(Bundle bundle) {
        StringBuilder showExtra = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                showExtra.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                showExtra.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras are logged once and left out of the result.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.logInfo(TAG, "This message has no Extra data");
                    continue;
                }
                try {

                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each line repeats the outer extras key and then shows the inner key and
                        // its value in brackets, for example "[type - 5]".
                        showExtra.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }

                } catch (JSONException e) {
                    // A JSON error only logs; the loop carries on with the remaining keys.
                    LogUtils.logError(TAG, "Get message extra JSON error!");
                }
            } else {
                showExtra.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return showExtra.toString();
    }
}
