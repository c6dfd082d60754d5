package com.belvalor.sports.club;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvalor.sports.club.auth.api.AccountStore;
import com.belvalor.sports.club.auth.model.AuthModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.phone.Device;
import standin.server.StandInServer;
import standin.server.State;
import standin.server.Table;

/**
 * What the tests share: the backend stand-in, the device's permissions, idling, a logged-in user, and the
 * server's people and clubs the tests add.
 */
public final class AppTestSupport {
    private static StandInServer server;

    private AppTestSupport() {
    }

    /**
     * Call first in @Before: starts the stand-in server once, points the app at it (api.base.url,
     * read when the app first builds its HTTP client) and grants the manifest's permissions. No user
     * is stored (SharedPrefsUtils keeps the preferences of the first test's app in a static field)
     * and the screens earlier tests started are forgotten.
     */
    public static StandInServer setUp() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        Device.grantPermissions();
        ReflectionHelpers.setStaticField(SharedPrefsUtils.class, "preferences", null);
        Ui.screens.clear();
        Ui.requests.clear();
        return server;
    }

    /** Runs the main looper and waits for the app's HTTP calls until both are quiet. */
    public static void idle() {
        Device.settle();
    }

    /** The phone's mobile network goes on or off. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    /** Logs a seeded user in at the stand-in and stores user and token as LoginPresenter does. */
    public static UserModel logIn(String mobile, String password) throws IOException {
        String pwd = Md5Utils.md5(password);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "belvalor/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("mobile=" + mobile + "&pwd=" + pwd).getBytes(StandardCharsets.UTF_8));
        AuthModel auth = new Gson().fromJson(new JsonParser().parse(new InputStreamReader(c.getInputStream(),
                StandardCharsets.UTF_8)).getAsJsonObject().get("data"), AuthModel.class);
        AccountStore store = new AccountStore();
        store.saveCredentials(mobile, pwd);
        store.saveToken(auth.getLoginToken());
        store.saveUser(auth.getUserInfo());
        return auth.getUserInfo();
    }

    /** Logs in user uid of the server's users table (the seeded users and newUser's all use abc123). */
    public static UserModel logIn(int uid) throws IOException {
        return logIn(Table.s(Ui.row(server, "users", "id", uid), "mobile"), "abc123");
    }

    private static State state() {
        return server.state();
    }

    /** A new user with password abc123; returns the uid. */
    public static int newUser(String nickName) {
        synchronized (state()) {
            JsonObject u = new JsonObject();
            u.addProperty("mobile", "1760" + (1000000 + state().table("users").all().size()));
            u.addProperty("pwd", Md5Utils.md5("abc123"));
            u.addProperty("nickName", nickName);
            u.addProperty("gender", 1);
            return Table.i(state().table("users").insert(u), "id");
        }
    }

    /** A club of type created by owner (a member of level 1); returns its id. */
    public static int newClub(int owner, int type, String name) {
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

    /** A membership record (status 1 applied, 2 member; level 1 creator, 2 member); returns its id. */
    public static int addMember(int clubId, int uid, int status, int level) {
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
}
