package com.belvalor.sports.club.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The user and the device for the sign-in tests: starts the activities the app asks for, taps,
 * types, and lets the looper, the clock and the app's HTTP calls move on after each action.
 */
final class Screens {
    /** Request code of the last activity next() started. */
    static int lastRequestCode;

    private Screens() {
    }

    /** No stored user or account: SharedPrefsUtils keeps the preferences of the first test's app. */
    static void freshDevice() {
        ReflectionHelpers.setStaticField(SharedPrefsUtils.class, "preferences", null);
    }

    /** Starts cls as the launcher or a caller would (extras: key, value, ...). */
    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        step();
        return activity;
    }

    /** The activity the app started last from `from`, shown; it must be of class cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        lastRequestCode = started.requestCode;
        T activity = Robolectric.buildActivity(cls, started.intent).setup().get();
        step();
        return activity;
    }

    /** Hands the finished child's result to the activity that started it for one. */
    static void returnResult(Activity child, Activity caller, int requestCode) {
        assertTrue(child.isFinishing());
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        step();
    }

    static void type(Activity a, int id, String text) {
        TextView field = (TextView) a.findViewById(id);
        field.requestFocus();
        field.setText(text);
        step();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        assertTrue("disabled: " + v, v.isEnabled());
        v.performClick();
        step();
    }

    /** Clicks row n of a list, as a finger on it does. */
    static void tapRow(ListView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        step();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user's pause: posts, frames and network calls finish. */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AppTestSupport.idle();
    }
}
