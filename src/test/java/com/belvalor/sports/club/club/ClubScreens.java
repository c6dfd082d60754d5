package com.belvalor.sports.club.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.State;
import standin.server.StandInServer;
import standin.server.Table;

/** What Android, the user and the club's other people do around the club screens in these tests. */
final class ClubScreens {
    static StandInServer server;
    private static final Map<Activity, Object[]> callers = new HashMap<>();
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private ClubScreens() {
    }

    static void setUp() throws Exception {
        server = AppTestSupport.setUp();
        setOnline(true);
    }

    /** Closes every screen of the test, so none of them still listens on the event bus. */
    static void tearDown() {
        for (ActivityController<? extends Activity> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        screens.clear();
        callers.clear();
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        T a = c.setup().get();
        AppTestSupport.idle();
        return a;
    }

    // ---- Android and the user ----

    static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(cls, intent);
    }

    /** Starts the screen the app last asked for (which must be cls), as Android does. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Starts the screen caller asked a result from; finish() hands the result back. */
    static <T extends Activity> T forResult(Activity caller, Class<T> cls) {
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        T a = launch(cls, r.intent);
        callers.put(a, new Object[]{caller, r.intent});
        return a;
    }

    static void finish(Activity child) {
        assertTrue(child.isFinishing());
        Object[] c = callers.remove(child);
        shadowOf((Activity) c[0]).receiveResult((Intent) c[1], shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        AppTestSupport.idle();
    }

    static void tap(View v) {
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        AppTestSupport.idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        AppTestSupport.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row n of a list, scrolled into view. */
    static View row(RecyclerView list, int n) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        if (h == null) {
            list.scrollToPosition(n);
            AppTestSupport.idle();
            h = list.findViewHolderForAdapterPosition(n);
        }
        return h.itemView;
    }

    /** The rows a list holds, without its footer. */
    static int count(RecyclerView list) {
        return ((HeaderFooterAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    static View footer(RecyclerView list) {
        return ((HeaderFooterAdapter) list.getAdapter()).getFooterView();
    }

    /** The user drags the list to its end and lets go. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.idle();
        list.scrollBy(0, 100000);
        for (int state : new int[]{RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(list, "setScrollState",
                    ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        AppTestSupport.idle();
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    /**
     * The club labels the home and detail screens load before the user reaches a member editor
     * (club types, formats and levels; role and position groups).
     */
    static void loadLabels() {
        ClubLabelView view = new ClubLabelView() {
            @Override public void onUserLabelLoaded() { }
            @Override public void onLabelLoaded() { }
            @Override public void showMessage(Object... params) { }
            @Override public void onNoNetwork() { }
            @Override public void dismissLoading() { }
        };
        ClubLabelPresenter labels = new ClubLabelPresenter(RuntimeEnvironment.getApplication(), view);
        labels.loadLabels();
        labels.loadUserLabels();
        AppTestSupport.idle();
    }

    // ---- the server's people and clubs ----

    private static State state() {
        return server.state();
    }

    /** A new user with password abc123; returns the uid. */
    static int newUser(String nickName) {
        synchronized (state()) {
            JsonObject u = new JsonObject();
            u.addProperty("mobile", "1760" + (1000000 + state().table("users").all().size()));
            u.addProperty("pwd", Md5Utils.md5("abc123"));
            u.addProperty("nickName", nickName);
            u.addProperty("gender", 1);
            return Table.i(state().table("users").insert(u), "id");
        }
    }

    static void logIn(int uid) throws Exception {
        AppTestSupport.logIn(Table.s(find("users", uid), "mobile"), "abc123");
    }

    /** A club of type created by owner (a member of level 1); returns its id. */
    static int newClub(int owner, int type, String name) {
        synchronized (state()) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("clubLogo", state().fileUrl("club1.png"));
            c.addProperty("type", type);
            c.addProperty("cityCode", "861108");
            c.addProperty("remarks", "周日上午在海淀踢球");
            c.addProperty("matchTypes", "五人制,七人制");
            c.addProperty("ownerUid", owner);
            c.addProperty("phone", "13712345678");
            int id = Table.i(state().table("clubs").insert(c), "id");
            addMember(id, owner, 2, 1);
            return id;
        }
    }

    /** A membership record (status 1 applied, 2 member); returns its id. */
    static int addMember(int clubId, int uid, int status, int level) {
        synchronized (state()) {
            JsonObject m = new JsonObject();
            m.addProperty("clubId", clubId);
            m.addProperty("uid", uid);
            m.addProperty("status", status);
            m.addProperty("level", level);
            m.addProperty("clubRoleTags", "");
            m.addProperty("positionTags", "");
            m.addProperty("number", 0);
            m.addProperty("joinTime", System.currentTimeMillis() + state().table("clubMembers").all().size());
            return Table.i(state().table("clubMembers").insert(m), "id");
        }
    }

    static JsonObject insert(String table, JsonObject row) {
        synchronized (state()) {
            return state().table(table).insert(row);
        }
    }

    static JsonObject find(String table, int id) {
        synchronized (state()) {
            JsonObject row = state().table(table).get(id);
            return row == null ? null : row.deepCopy();
        }
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        synchronized (state()) {
            return state().table(table).where(test);
        }
    }

    /** The club as the detail screen hands it to the editor ("clubDetail"). */
    static Bundle editExtras(int clubId, boolean creator) {
        JsonObject c = find("clubs", clubId);
        synchronized (state()) {
            c.addProperty("typeName", state().label("clubLabels", "clubTypes", Table.i(c, "type")));
            c.addProperty("cityName", state().cityName(Table.s(c, "cityCode")));
        }
        Bundle b = new Bundle();
        b.putSerializable("clubDetail", new Gson().fromJson(c, ClubModel.class));
        b.putBoolean("clubCreator", creator);
        return b;
    }
}
