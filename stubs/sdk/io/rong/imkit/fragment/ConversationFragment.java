/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.fragment.ConversationFragment), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One conversation: its stored messages (sender name from the user cache, text or picture, time)
 * above the input bar. While it is on screen the conversation counts as read.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private MessageAdapter adapter;
    private ListView listView;
    private boolean observing;

    private final DataSetObserver storeObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    /**
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..
     */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIM.getInstance().registerObserver(storeObserver);
        observing = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setId(R.id.rc_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, adapter.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, adapter.getItem(position));
            }
        });
        extension = new RongExtension(this, conversationType, targetId);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /**
     * True only when it closed the plugin board; otherwise the host handles the back key.
     */
    public boolean onBackPressed() {
        return extension != null && extension.collapseExtension();
    }

    @Override
    public void onDestroy() {
        if (observing) {
            observing = false;
            RongIM.getInstance().unregisterObserver(storeObserver);
        }
        super.onDestroy();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        // The whole list is read again from the in-memory store on every change. The RongCloud
        // SDK's fragment instead loads history in pages from its local message store as the user
        // scrolls up.
        adapter.setMessages(RongIM.getInstance().getMessages(conversationType, targetId));
        listView.setSelection(adapter.getCount() - 1);
        if (isResumed()) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
    }

    private UserInfo senderInfo(String senderId) {
        RongUserInfoManager manager = RongUserInfoManager.getInstance();
        UserInfo info = conversationType == Conversation.ConversationType.GROUP
                ? manager.getGroupMemberInfo(targetId, senderId) : manager.getUserInfo(senderId);
        return info != null ? info : new UserInfo(senderId, null, null);
    }

    private class MessageAdapter extends BaseAdapter {

        private List<Message> messages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final Message message = messages.get(position);
            final UserInfo sender = senderInfo(message.getSenderUserId());
            boolean own = message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId());
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(own ? Gravity.END : Gravity.START);
            ImageView portrait = new ImageView(context);
            portrait.setId(R.id.rc_portrait);
            portrait.setImageResource(android.R.drawable.sym_def_app_icon);
            if (sender.getPortraitUri() != null) {
                Glide.with(context).load(sender.getPortraitUri()).into(portrait);
            }
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(v.getContext(), conversationType, sender);
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    return listener != null && listener.onUserPortraitLongClick(v.getContext(), conversationType, sender);
                }
            });

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(own ? Gravity.END : Gravity.START);
            TextView title = new TextView(context);
            title.setId(R.id.rc_title);
            String name = sender.getName() != null ? sender.getName() : sender.getUserId();
            title.setText(name + "  " + DateFormat.format("MM-dd HH:mm", message.getSentTime()));
            TextView content = new TextView(context);
            content.setId(R.id.rc_content);
            // Every message shows only its content's toString() here, plus a thumbnail for image
            // messages. The RongCloud SDK draws each message type through its own registered
            // provider view.
            content.setText(message.getContent().toString());
            body.addView(title);
            body.addView(content);
            if (message.getContent() instanceof ImageMessage) {
                ImageView image = new ImageView(context);
                image.setId(R.id.rc_image);
                image.setAdjustViewBounds(true);
                image.setMaxHeight(size * 3);
                Glide.with(context).load(((ImageMessage) message.getContent()).getThumUri()).into(image);
                body.addView(image);
            }

            if (own) {
                row.addView(body);
                row.addView(portrait, new LinearLayout.LayoutParams(size, size));
            } else {
                row.addView(portrait, new LinearLayout.LayoutParams(size, size));
                row.addView(body);
            }
            return row;
        }
    }
}
