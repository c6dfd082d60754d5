package com.belvalor.sports.club.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;
import standin.server.Table;

import com.google.gson.JsonObject;

/** What Android and the user do between the order and service screens in these tests. */
final class Ui {
    static final String PASSWORD = "abc123";
    private static final Map<Activity, Intent> requests = new HashMap<>();
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Ui() {
    }

    /** Starts the screen as Android does, with the extras a caller passes ("key", value, ...). */
    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof Double) {
                intent.putExtra((String) extras[i], (Double) v);
            } else if (v instanceof java.io.Serializable && !(v instanceof String)) {
                intent.putExtra((String) extras[i], (java.io.Serializable) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        return start(cls, intent);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        AppTestSupport.idle();
        return c.get();
    }

    /** Closes every screen a test opened, as leaving the app does (they unsubscribe from events). */
    static void closeAll() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        started.clear();
        AppTestSupport.idle();
    }

    /** The next screen the app asked Android to start, which must be cls. */
    static Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen caller asked a result from; finish(child, ...) hands its result back. */
    static <T extends Activity> T forResult(Activity caller, Class<T> cls) {
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        T child = start(cls, r.intent);
        requests.put(child, r.intent);
        return child;
    }

    /** The finished child's result reaches the caller, as Android delivers it. */
    static void finish(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        Intent request = requests.remove(child);
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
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

    /** The rows a list shows (its footer not counted), the text of view id of each. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (r.findViewById(id) != null) {
                out.add(text(r, id));
            }
        }
        return out;
    }

    /** Taps the confirm button of the ConfirmDialog on screen. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.dialog_confirm_right));
    }

    /** The first shown TextView under root whose text is text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A row of a server table, read under the server's lock. */
    static JsonObject row(StandInServer server, String table, String key, Object value) {
        synchronized (server.state()) {
            JsonObject r = server.state().table(table).first(o -> Table.s(o, key).equals(String.valueOf(value)));
            return r == null ? null : r.deepCopy();
        }
    }
}
