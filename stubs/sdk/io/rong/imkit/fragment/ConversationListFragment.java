/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.fragment.ConversationListFragment), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.sports.club.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The connected user's conversations of the types named in the URI
 * (rong://&lt;package&gt;/conversationlist?private=..&amp;group=..), pinned first, then newest first.
 * Titles and portraits come from the user / group cache. It follows every change of the store and
 * the caches; a tap opens the conversation.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ConversationListAdapter adapter;
    private boolean observing;

    private final DataSetObserver storeObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIM.getInstance().registerObserver(storeObserver);
        observing = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(getActivity());
        }
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setId(R.id.rc_conversation_list);
        listView.setAdapter(adapter);
        TextView empty = new TextView(getActivity());
        empty.setId(R.id.rc_empty);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无会话");
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    RongIM.getInstance().startGroupChat(getActivity(), conversation.getConversationTargetId(),
                            conversation.getUIConversationTitle());
                } else {
                    RongIM.getInstance().startPrivateChat(getActivity(), conversation.getConversationTargetId(),
                            conversation.getUIConversationTitle());
                }
            }
        });
        root.addView(listView);
        root.addView(empty);
        refresh();
        return root;
    }

    /**
     * Reloads the list from the store.
     */
    public void onRestoreUI() {
        refresh();
    }

    /**
     * May run more than once (the host also calls it directly, after the fragment manager has
     * destroyed it and taken its host away): only the first call does anything.
     */
    @Override
    public void onDestroy() {
        if (observing) {
            observing = false;
            RongIM.getInstance().unregisterObserver(storeObserver);
            super.onDestroy();
        }
    }

    private void refresh() {
        if (adapter == null || uri == null) {
            return;
        }
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        RongUserInfoManager manager = RongUserInfoManager.getInstance();
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList(
                types.toArray(new Conversation.ConversationType[types.size()]))) {
            String title = conversation.getTargetId();
            Uri portrait = null;
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = manager.getGroupInfo(conversation.getTargetId());
                if (group != null && group.getName() != null) {
                    title = group.getName();
                }
                portrait = group == null ? null : group.getPortraitUri();
            } else {
                UserInfo user = manager.getUserInfo(conversation.getTargetId());
                if (user != null && user.getName() != null) {
                    title = user.getName();
                }
                portrait = user == null ? null : user.getPortraitUri();
            }
            rows.add(new UIConversation(conversation, title, portrait));
        }
        adapter.setConversations(rows);
    }
}
