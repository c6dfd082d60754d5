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

/** What the tests share: the backend stand-in, the device's permissions, idling, a logged-in user. */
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
}
