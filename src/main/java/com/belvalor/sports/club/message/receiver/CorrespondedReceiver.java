/*
 * Turns a forwarded push message into a system notification that opens the matching screen.
 * `onReceive` handles the app-internal MESSAGE_RECEIVED_ACTION broadcast and reads a numeric
 * `type` and a `relationPk` from the JSON extras. It then calls `routeMessage`, which picks the
 * target activity and its extras. If MainActivity is not open, `routeMessage` goes through
 * WelcomeActivity with the push data attached instead. `postNotification` posts under the fixed id
 * 1000000, so each push replaces the previous one. The `builder` and `notificationManager` fields
 * are reset on each broadcast and shared with `cancelNotification`. That EventBus subscriber
 * clears the notification on a "cancelNotifi" event.
 */
package com.belvalor.sports.club.message.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardActivity;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.home.activity.WelcomeActivity;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity;
import com.belvalor.sports.club.order.activity.ServiceOrderDetailActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.wallet.activity.RecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrespondedReceiver extends BroadcastReceiver {
    /**
     * Both fields stay null until the first broadcast; `cancelNotification` checks
     * `notificationManager` for that case.
     */
    NotificationCompat.Builder builder;
    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // EventBus rejects registering the same subscriber twice, so registration happens only on
        // the first broadcast this instance handles.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh builder per broadcast keeps settings from an earlier push off this notification.
        builder = new NotificationCompat.Builder(context);
        if ("com.belvalor.sports.club.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            LogUtils.logInfo("P5", "message:======" + message + ";;;;extras:=======" + extras);
            // A push whose extras are missing or empty produces no notification at all.
            if (!TextUtils.isEmpty(extras)) {
                JSONObject extrasJson = null;
                int type = 0;
                String relationPk = null;
                try {
                    extrasJson = new JSONObject(extras);
                    // The type is read as text and parsed. For example,
                    // {"type":"5","relationPk":"42"} gives type 5 and key "42", while a missing
                    // field gives 0 or null.
                    type = extrasJson.has("type") ? Integer.parseInt(extrasJson.getString("type")) : 0;
                    relationPk = extrasJson.has("relationPk") ? extrasJson.getString("relationPk") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                routeMessage(message, type, relationPk, context);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void routeMessage(String message, int type, String relationPk, Context context) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // 主界面未启动时从欢迎页进入，并带上推送信息
        if (!AppManager.getInstance().hasActivity(MainActivity.class)) {
            intent = createIntent(context, WelcomeActivity.class);
            postNotification(context, intent, buildExtras(type, relationPk), message);
        } else {
            try {
            // Types 2, 5, 6 and 7 pass the key as an int, while 3 and 4 pass it as a string. Type
            // 9 opens RecordActivity with no extras. Types 1, 10 and any unknown type get an
            // Intent with no target component.
            switch (type) {
                case 1: {
                    intent=new Intent();
                    break;
                }
                case 2: {
                    intent = createIntent(context, ClubDetailActivity.class);
                    bundle.putInt("clubId", Integer.parseInt(relationPk));
                }
                break;
                case 3: {
                    intent = createIntent(context, ClubVipCardActivity.class);
                    bundle.putString("clubCardNo", relationPk);
                    break;
                }
                case 4: {
                    intent = createIntent(context, FieldOrderDetailsActivity.class);
                    bundle.putString("fieldOrderId", relationPk);
                    break;
                }
                case 5: {
                    intent = createIntent(context, MatchDetailsActivity.class);
                    bundle.putInt("matchId", Integer.parseInt(relationPk));
                    break;
                }
                case 6: {
                    intent = createIntent(context, TrainDetailsActivity.class);
                    bundle.putInt("trainId", Integer.parseInt(relationPk));
                    break;
                }
                case 7: {
                    intent = createIntent(context, ServiceOrderDetailActivity.class);
                    bundle.putInt("serviceOrderPrimaryKeyID", Integer.parseInt(relationPk));
                    break;
                }
                case 9: {
                    intent = createIntent(context, RecordActivity.class);
                    break;
                }
                case 10:
                    intent=new Intent();
                    break;
                default:
                    intent=new Intent();
                    break;

            }
            } catch (NumberFormatException e) {
                intent = new Intent();
            }
            postNotification(context, intent, bundle, message);
            // Subscribers are told to recount unread messages, but only while MainActivity exists.
            EventBus.getDefault().post(new EventMessage("checkUnReadMsg", null));
        }
    }

    private void postNotification(Context context, Intent intent, Bundle bundle, String message) {
        // The bundle becomes the intent's extras. SINGLE_TOP reuses the target activity if it is
        // already on top.
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and its extras are replaced by the newest push. Android 12+ asks for
        // FLAG_IMMUTABLE (or FLAG_MUTABLE) on every PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pIntent);
        builder.setSmallIcon(R.mipmap.desk_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.desk_logo));
        builder.setAutoCancel(true);
        builder.setLights(context.getResources().getColor(R.color.app_main_color), 1000, 1000);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.app_main_color));
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            builder.setFullScreenIntent(null, true);
        }
        builder.setDefaults(Notification.DEFAULT_SOUND);
        Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(soundUri);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        long[] vibrate = {0, 100, 200, 300};
        builder.setVibrate(vibrate);

        // The setting defaults to true when never stored. When false, the builder is fully set up
        // but nothing is posted.
        boolean isReceiverPush = SharedPrefsUtils.getBoolean(context, "isReceiverPush", true);
        if (isReceiverPush) {
            // The same id is used for every push, so a new one replaces the last one.
            // `cancelNotification` clears it by that id.
            notificationManager.notify(1000000, builder.build());
        }
    }


    private Intent createIntent(Context context, Class className) {
        return new Intent(context, className);
    }

    private Bundle buildExtras(int type, String relationPk) {
        // These keys carry the raw push data to WelcomeActivity; the key stays a string here even
        // for int-keyed types.
        Bundle bundle = new Bundle();
        bundle.putInt("pushType", type);
        bundle.putString("pushRelationPk", relationPk);
        return bundle;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelNotification(EventMessage messageEvent) {
        if (notificationManager == null) {
            return;
        }
        if ("cancelNotifi".equals(messageEvent.tag)) {
            notificationManager.cancel(1000000);
        }
    }

}
