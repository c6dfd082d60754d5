package com.belvalor.sports.club.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.server.StandInServer;

/** The device, the user and the server's other people around the chat and message screens. */
final class ChatScreens {
    static StandInServer server;

    /** Hosts one page as the main screen's pager does (the page to show is set first). */
    public static class Host extends BaseActivity {
        static Fragment page;

        @Override
        public void initData(Bundle bundle) {
        }

        @Override
        public void initViews() {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }

        @Override
        public int getLayoutId() {
            return 0;
        }
    }

    private ChatScreens() {
    }

    static StandInServer setUp() throws Exception {
        server = AppTestSupport.setUp();
        return server;
    }

    /** The page shown in a Host and made visible. */
    static <F extends Fragment> F show(F page) {
        Host.page = page;
        Ui.start(Host.class);
        page.setUserVisibleHint(true);
        AppTestSupport.idle();
        return page;
    }

    /** The text of view id of each row of a ListView. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    // ---- the server's people ----

    /** Logs uid in and connects the chat, as the login screen does. */
    static void logInAndConnect(int uid) throws Exception {
        AppTestSupport.logIn(uid);
        RongHelper.requireInstance().connect();
        AppTestSupport.idle();
    }

    static void befriend(int uid, int other) {
        for (int[] pair : new int[][]{{uid, other}, {other, uid}}) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", pair[0]);
            f.addProperty("friendUid", pair[1]);
            Ui.insert(server, "friends", f);
        }
    }

    /** A club of owner (its chat group) with the given approved members; returns its id. */
    static int clubWith(String name, int owner, int... members) {
        int id = AppTestSupport.newClub(owner, 3, name);
        for (int m : members) {
            AppTestSupport.addMember(id, m, 2, 2);
        }
        return id;
    }

    /** A message of relationType for uid, n minutes old; status 1 = unread. */
    static void message(int uid, int relationType, String relationId, String title, int minutesAgo, int status) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("relationType", relationType);
        m.addProperty("relationId", relationId);
        m.addProperty("title", title);
        m.addProperty("remarks", title + "，详情请查看。");
        m.addProperty("createTime", System.currentTimeMillis() - minutesAgo * 60000L);
        m.addProperty("status", status);
        Ui.insert(server, "messages", m);
    }

    /** uid sends text to a conversation from his own phone (he connects, sends, and me reconnects). */
    static void sendFrom(int uid, int me, Conversation.ConversationType type, String targetId, String text) {
        RongIM.connect("rong-token-" + uid, new Connected());
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIM.connect("rong-token-" + me, new Connected());
        AppTestSupport.idle();
    }

    private static class Connected extends RongIMClient.ConnectCallback {
        @Override
        public void onTokenIncorrect() {
        }

        @Override
        public void onSuccess(String userId) {
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    }
}
