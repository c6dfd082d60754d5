package com.belvalor.sports.club.im.chatlist;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表的适配器. The chat SDK's ConversationListFragment fills and draws it; TalkFragment reads
 * the unread counts of its rows.
 */
public class ConversationAdapter extends ConversationListAdapter {

    public ConversationAdapter(Context context) {
        super(context);
    }
}
