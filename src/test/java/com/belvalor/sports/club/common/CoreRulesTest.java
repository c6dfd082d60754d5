/*
 * Feeds ResponseHandler a series of answers: a success, an HTTP 500, codes 2011 and 3001, a thrown
 * exception and two network checks. A recording BaseView notes what the handler reports to the
 * screen. The order of those reports is then checked in one assertion at the end.
 */
package com.belvalor.sports.club.common;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.network.ResponseHandler;
import com.belvalor.sports.club.network.Result;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the shared ResponseHandler sorts the server's answers for a screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Records what ResponseHandler tells a screen. */
    static class Screen implements BaseView {
        /**
         * Each callback appends one string; showMessage keeps only its first two arguments.
         */
        final List<String> calls = new ArrayList<>();
        @Override public void showMessage(Object... args) { calls.add("message " + args[0] + " " + args[1]); }
        @Override public void onNoNetwork() { calls.add("offline"); }
        @Override public void dismissLoading() { calls.add("expired"); }
    }

    private static Response<Result> answer(int code, String message) {
        // Wraps a Result parsed from JSON in an HTTP 200; message is inserted unescaped, so it
        // must not contain quotes.
        return Response.success(new Gson().fromJson("{\"code\":" + code + ",\"message\":\"" + message + "\"}", Result.class));
    }

    @Test
    public void responseHandlerSortsAnswers() {
        Context context = RuntimeEnvironment.getApplication();
        Screen screen = new Screen();
        ResponseHandler handler = new ResponseHandler(screen, context);
        // With no user stored, code 2011 takes the ordinary error branch.
        UserManager.getInstance().clearUser();

        // handleResponse returns false for code 200 with nothing reported, and true whenever it
        // reported something.
        assertFalse(handler.handleResponse(answer(200, "ok")));
        assertTrue(handler.handleResponse(Response.error(500, ResponseBody.create(null, ""))));
        assertTrue(handler.handleResponse(answer(2011, "expired")));   // no user stored: an ordinary error
        UserModel user = new UserModel();
        user.setNickName("a");
        UserManager.getInstance().saveUser(user);
        // With a user saved, 2011 calls dismissLoading, recorded as "expired", instead of showing
        // a message.
        assertTrue(handler.handleResponse(answer(2011, "expired")));
        assertTrue(handler.handleResponse(answer(3001, "wrong")));
        handler.handleThrowable(new RuntimeException("down"));
        // With the default connectivity it returns false and reports nothing; once the active
        // network is removed it returns true and calls onNoNetwork.
        assertFalse(handler.handleNoNetwork());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(handler.handleNoNetwork());

        String unknown = "抱歉!发生未知的错误，请稍后在试";
        // The 500 and the exception both give type 1 with the unknown-error text, while 2011
        // without a user and 3001 give type 2 with the server's message.
        assertEquals(java.util.Arrays.asList("message 1 " + unknown, "message 2 expired", "expired",
                "message 2 wrong", "message 1 " + unknown, "offline"), screen.calls);
    }
}
