/*
 * Builds the fixed set of message-category tabs and hands them to the caller in one step.
 * `buildTabs` creates nine MessageTabModel entries in a set order. Each takes an icon, a title and
 * a hint string from resources, a false flag and an integer category code. The list is then passed
 * to `MessageTabsCallback.onTabsLoaded` before `buildTabs` returns. The category codes are 1, 2,
 * 4, 5, 6, 3, 9, 7 and 10 in list order; these same numbers are the push types
 * CorrespondedReceiver routes on. The list order, not the numeric code, sets the order of tabs the
 * callback receives. That is why the membership card tab (3) comes after training (6).
 */
package com.belvalor.sports.club.message.presenter;

import android.content.Context;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.message.model.MessageTabModel;
import com.belvalor.sports.club.message.view.MessageTabsCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageTabBuilder {
    /**
     * Used only to resolve the title and hint strings, so it must be non-null before `buildTabs`
     * runs.
     */
    private Context context;
    private MessageTabsCallback callback;

    public MessageTabBuilder(Context context, MessageTabsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void buildTabs() {
        List<MessageTabModel> tabs = new ArrayList<>();
        // One variable is reused for all nine tabs; each object is added to the list before the
        // variable points to the next one.
        MessageTabModel model;

        //系统消息
        model = new MessageTabModel(R.mipmap.message_system_icon,
                context.getString(R.string.system_message),
                context.getString(R.string.system_message_hint),
                false, 1);
        tabs.add(model);

        //俱乐部消息
        model = new MessageTabModel(R.mipmap.message_club,
                context.getString(R.string.club_message),
                context.getString(R.string.club_message_hint),
                false, 2);

        tabs.add(model);

        //场地租赁
        model = new MessageTabModel(R.mipmap.message_field_icon,
                context.getString(R.string.field_message),
                context.getString(R.string.field_message_hint),
                false, 4);
        tabs.add(model);

        //比赛消息
        model = new MessageTabModel(R.mipmap.message_match_icon,
                context.getString(R.string.match_message),
                context.getString(R.string.message_about_match),
                false, 5);
        tabs.add(model);

        //训练消息
        model = new MessageTabModel(R.mipmap.message_train_icon,
                context.getString(R.string.train_message),
                context.getString(R.string.message_about_train),
                false, 6);
        tabs.add(model);

        //会员卡消息
        model = new MessageTabModel(R.mipmap.message_vip_card_icon,
                context.getString(R.string.vip_card_message),
                context.getString(R.string.vip_card_message_hint),
                false, 3);
        tabs.add(model);

        //钱包消息
        model = new MessageTabModel(R.mipmap.message_wallet,
                context.getString(R.string.wallet_message),
                context.getString(R.string.message_about_wallet),
                false, 9);
        tabs.add(model);

        //服务消息
        model = new MessageTabModel(R.mipmap.message_service_order,
                context.getString(R.string.service_order_message),
                context.getString(R.string.message_about_service_order),
                false, 7);
        tabs.add(model);

        //认证消息
        model = new MessageTabModel(R.mipmap.message_certification,
                context.getString(R.string.certification_message),
                context.getString(R.string.message_about_certification),
                false, 10);
        tabs.add(model);

        // The callback runs on the calling thread. It receives a new list on each call to
        // `buildTabs`, so calling twice yields two separate lists of nine entries.
        callback.onTabsLoaded(tabs);
    }


}
