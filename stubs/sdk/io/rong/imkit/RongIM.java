/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.RongIM), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by this in-memory message store. It keeps, per connected user, the
 * conversations keyed by (type, targetId) with their messages, unread counts and top /
 * do-not-disturb flags. A private message is also delivered to the peer's own store (with +1
 * unread), and a group message to every other member of the group (the backend names them, as it
 * syncs its groups to the chat service: setGroupMembers), so chats between users of one process
 * really arrive. Callbacks run on the main thread.
 */
package io.rong.imkit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    /**
     * Tokens issued as "rong-token-&lt;uid&gt;" connect as user &lt;uid&gt;; any other non-empty
     * token is itself the user id.
     */
    private static final String TOKEN_PREFIX = "rong-token-";

    private static final RongIM instance = new RongIM();

    private static GroupMembers groupMembers;
    private String currentUserId;
    private int lastMessageId;
    /** owner user id -> (type:targetId) -> conversation */
    private final Map<String, Map<String, Entry>> store = new HashMap<>();
    private final DataSetObservable observable = new DataSetObservable();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** The backend's answer to who belongs to a group: the members' user ids. */
    public interface GroupMembers {
        List<String> of(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    /**
     * Returning true from a callback means the app handled the event itself.
     */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** One conversation of one user's store. */
    private static class Entry {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean top;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        int unread;
        long updatedTime = System.currentTimeMillis();

        Entry(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Conversation snapshot() {
            Message latest = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            return new Conversation(type, targetId, top, status, unread, latest);
        }
    }

    private RongIM() {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The app key is not used here, whereas the SDK uses it to identify the app to the chat
     * service; this stub only sets up the context and adds the default extension module once.
     */
    public static void init(Context context, String appKey) {
        RongContext.init(context.getApplicationContext());
        RongExtensionManager manager = RongExtensionManager.getInstance();
        for (IExtensionModule module : manager.getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                return;
            }
        }
        manager.registerExtensionModule(new DefaultExtensionModule());
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        final String userId = token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : token;
        instance.currentUserId = userId;
        RongUserInfoManager.getInstance().clearRequests();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        instance.notifyChanged();
    }

    public static void setGroupMembers(GroupMembers lookup) {
        groupMembers = lookup;
    }

    /**
     * The SDK authenticates the token with the chat service; this stub trusts any non-empty token
     * and takes the user id straight from it, with no network step.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    /**
     * The cache flag is dropped in this stub, unlike the two setters above, which pass theirs on;
     * in the SDK it decides whether group member info is cached.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider);
    }

    /**
     * The SDK ends push delivery on logout but keeps it after disconnect; here both only clear the
     * connected user and notify observers.
     */
    public void logout() {
        currentUserId = null;
        notifyChanged();
    }

    public void disconnect() {
        currentUserId = null;
        notifyChanged();
    }

    /**
     * The connected user's id, or null before connect and after logout.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void startPrivateChat(Context context, String userId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /**
     * Opens rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. with a VIEW
     * intent; the app's manifest names the activity that handles it.
     */
    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        String packageName = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component != null) {
            intent.setComponent(component);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        notifyChanged();
    }

    /**
     * The push content and push data are ignored here, whereas the SDK uses them for the
     * notification shown to offline recipients; this stub also only ever reports success once
     * connected.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        store(message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
        notifyChanged();
    }

    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        if (currentUserId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        store(message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }
        });
        notifyChanged();
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (notConnected(callback)) {
            return;
        }
        Entry entry = entry(currentUserId, type, targetId, false);
        final Conversation.ConversationNotificationStatus status = entry == null
                ? Conversation.ConversationNotificationStatus.NOTIFY : entry.status;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(status);
            }
        });
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (notConnected(callback)) {
            return;
        }
        entry(currentUserId, type, targetId, true).status = status;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(status);
            }
        });
        notifyChanged();
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     final RongIMClient.ResultCallback<Boolean> callback) {
        if (notConnected(callback)) {
            return;
        }
        entry(currentUserId, type, targetId, true).top = isTop;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(true);
            }
        });
        notifyChanged();
    }

    /**
     * Answers null when the connected user has no such conversation.
     */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                final RongIMClient.ResultCallback<Conversation> callback) {
        if (notConnected(callback)) {
            return;
        }
        Entry entry = entry(currentUserId, type, targetId, false);
        final Conversation conversation = entry == null ? null : entry.snapshot();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(conversation);
            }
        });
    }

    /**
     * Empties the message list and keeps the conversation with its flags.
     */
    public void clearMessages(Conversation.ConversationType type, String targetId,
                              final RongIMClient.ResultCallback<Boolean> callback) {
        if (notConnected(callback)) {
            return;
        }
        Entry entry = entry(currentUserId, type, targetId, false);
        if (entry != null) {
            entry.messages.clear();
            entry.unread = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(true);
            }
        });
        notifyChanged();
    }

    public void getTotalUnreadCount(final RongIMClient.ResultCallback<Integer> callback) {
        if (notConnected(callback)) {
            return;
        }
        int count = 0;
        for (Entry entry : conversations(currentUserId).values()) {
            count += entry.unread;
        }
        final int total = count;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(total);
            }
        });
    }

    /**
     * The connected user's conversations of the given types, pinned first, then the most recently
     * updated first. Empty when no user is connected.
     */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Entry> entries = new ArrayList<>();
        if (currentUserId != null) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Entry entry : conversations(currentUserId).values()) {
                if (wanted.contains(entry.type)) {
                    entries.add(entry);
                }
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.updatedTime, a.updatedTime);
            }
        });
        List<Conversation> result = new ArrayList<>();
        for (Entry entry : entries) {
            result.add(entry.snapshot());
        }
        return result;
    }

    /**
     * The messages of one conversation of the connected user, oldest first.
     */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Entry entry = currentUserId == null ? null : entry(currentUserId, type, targetId, false);
        return entry == null ? new ArrayList<Message>() : new ArrayList<>(entry.messages);
    }

    /**
     * Marks a conversation of the connected user read (the conversation is on screen).
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Entry entry = currentUserId == null ? null : entry(currentUserId, type, targetId, false);
        if (entry != null && entry.unread > 0) {
            entry.unread = 0;
            notifyChanged();
        }
    }

    /**
     * The observer is told, on the main thread, of every change of the store or the info caches.
     */
    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    private void store(Message message) {
        long now = System.currentTimeMillis();
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(currentUserId);
        message.setSentTime(now);
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        Entry own = entry(currentUserId, type, targetId, true);
        own.messages.add(message);
        own.updatedTime = now;
        if (type == Conversation.ConversationType.PRIVATE) {
            if (!targetId.equals(currentUserId)) {
                deliver(entry(targetId, type, currentUserId, true), message, now);
            }
        } else if (groupMembers != null) {
            for (String member : groupMembers.of(targetId)) {
                if (!member.equals(currentUserId)) {
                    deliver(entry(member, type, targetId, true), message, now);
                }
            }
        }
    }

    private static void deliver(Entry entry, Message message, long now) {
        entry.messages.add(message);
        entry.unread++;
        entry.updatedTime = now;
    }

    private Map<String, Entry> conversations(String owner) {
        Map<String, Entry> map = store.get(owner);
        if (map == null) {
            map = new HashMap<>();
            store.put(owner, map);
        }
        return map;
    }

    private Entry entry(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Entry> map = conversations(owner);
        String key = type.getName() + ":" + targetId;
        Entry entry = map.get(key);
        if (entry == null && create) {
            entry = new Entry(type, targetId);
            map.put(key, entry);
        }
        return entry;
    }

    private boolean notConnected(final RongIMClient.ResultCallback<?> callback) {
        if (currentUserId != null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            }
        });
        return true;
    }

    private void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                observable.notifyChanged();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
