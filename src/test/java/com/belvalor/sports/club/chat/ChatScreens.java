package com.belvalor.sports.club.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.server.StandInServer;
import standin.server.Table;

/** The device, the user and the server's other people around the chat and message screens. */
final class ChatScreens {
    static StandInServer server;
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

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

    static void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    /** Closes every screen of the test, so none still listens on the event bus or counts as open. */
    static void tearDown() {
        for (ActivityController<? extends Activity> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        screens.clear();
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        T a = c.setup().get();
        AppTestSupport.idle();
        return a;
    }

    static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(cls, intent);
    }

    /** The page shown in a Host and made visible. */
    static <F extends Fragment> F show(F page) {
        Host.page = page;
        start(Host.class, null);
        page.setUserVisibleHint(true);
        AppTestSupport.idle();
        return page;
    }

    /** The screen the app last asked for, which must be cls; started as Android starts it. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The rows of a list with a footer, without the footer. */
    static int count(RecyclerView list) {
        return ((HeaderFooterAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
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

    /** A new user with password abc123; returns the uid. */
    static int newUser(String nickName) {
        synchronized (server.state()) {
            JsonObject u = new JsonObject();
            u.addProperty("mobile", "1770" + (1000000 + server.state().table("users").all().size()));
            u.addProperty("pwd", Md5Utils.md5("abc123"));
            u.addProperty("nickName", nickName);
            u.addProperty("gender", 1);
            return Table.i(server.state().table("users").insert(u), "id");
        }
    }

    /** Logs uid in and connects the chat, as the login screen does. */
    static void logIn(int uid) throws Exception {
        AppTestSupport.logIn(Table.s(find("users", uid), "mobile"), "abc123");
        RongHelper.requireInstance().connect();
        AppTestSupport.idle();
    }

    static void befriend(int uid, int other) {
        for (int[] pair : new int[][]{{uid, other}, {other, uid}}) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", pair[0]);
            f.addProperty("friendUid", pair[1]);
            insert("friends", f);
        }
    }

    /** A club of owner with the given approved members; returns its id. */
    static int newClub(String name, int owner, int... members) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("clubLogo", server.state().fileUrl("club1.png"));
        c.addProperty("type", 3);
        c.addProperty("cityCode", "861105");
        c.addProperty("ownerUid", owner);
        int id = Table.i(insert("clubs", c), "id");
        join(id, owner);
        for (int m : members) {
            join(id, m);
        }
        return id;
    }

    static void join(int clubId, int uid) {
        JsonObject m = new JsonObject();
        m.addProperty("clubId", clubId);
        m.addProperty("uid", uid);
        m.addProperty("status", 2);
        m.addProperty("level", 2);
        m.addProperty("joinTime", System.currentTimeMillis() + server.state().table("clubMembers").all().size());
        insert("clubMembers", m);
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
        insert("messages", m);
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

    static JsonObject insert(String table, JsonObject row) {
        synchronized (server.state()) {
            return server.state().table(table).insert(row);
        }
    }

    static JsonObject find(String table, int id) {
        synchronized (server.state()) {
            JsonObject row = server.state().table(table).get(id);
            return row == null ? null : row.deepCopy();
        }
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        synchronized (server.state()) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : server.state().table(table).where(test)) {
                out.add(r.deepCopy());
            }
            return out;
        }
    }
}
