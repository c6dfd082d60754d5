package com.belvalor.sports.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * What Android and the user do between screens in the tests: start, results, taps, typing, texts,
 * rows, dialogs, popups, toasts; and the server's rows the tests read or add.
 */
public final class Ui {
    static final Map<Activity, Intent> requests = new HashMap<>();
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Ui() {
    }

    /** Starts the screen as Android does, with the extras a caller passes ("key", value, ...). */
    public static <T extends Activity> T start(Class<T> cls, Object... extras) {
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

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        T a = c.setup().get();
        AppTestSupport.idle();
        return a;
    }

    /** The next screen the app asked Android to start, which must be cls. */
    public static Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for last (which must be cls), as Android does. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        return start(cls, next(cls));
    }

    /** Closes every screen the test started, so none of them still listens on the event bus. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        screens.clear();
        requests.clear();
    }

    /** Android ends a screen that finished itself. */
    public static void close(Activity a) {
        assertTrue(a.isFinishing());
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() == a) {
                screens.remove(c);
                c.pause().stop().destroy();
                AppTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("not started here");
    }

    /** The screen caller asked a result from; finish(child, ...) hands its result back. */
    public static <T extends Activity> T forResult(Activity caller, Class<T> cls) {
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        T child = start(cls, r.intent);
        requests.put(child, r.intent);
        return child;
    }

    /** The finished child's result reaches the caller, as Android delivers it. */
    public static void finish(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        Intent request = requests.remove(child);
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestSupport.idle();
    }

    public static void tap(View v) {
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        AppTestSupport.idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The user taps into the field and types text. */
    public static void type(Activity a, int id, String text) {
        EditText field = (EditText) a.findViewById(id);
        field.requestFocus();
        field.setText(text);
        AppTestSupport.idle();
    }

    /** Shows page n of the ViewPager pagerId. */
    public static void tab(Activity a, int pagerId, int n) {
        ((ViewPager) a.findViewById(pagerId)).setCurrentItem(n);
        AppTestSupport.idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the popup the screen showed last. */
    public static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        return p.getContentView();
    }

    /** Row n of a list, scrolled into view. */
    public static View row(RecyclerView list, int n) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        for (int frames = 0; h == null && frames < 5; frames++) {
            list.scrollToPosition(n);
            // A frame passes, as on a device, so the list lays its rows out (again, when a reply
            // changed them meanwhile).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AppTestSupport.idle();
            h = list.findViewHolderForAdapterPosition(n);
        }
        return h.itemView;
    }

    /** The rows a paged list (a HeaderFooterAdapter) holds, its footer not counted. */
    public static int count(RecyclerView list) {
        return ((HeaderFooterAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The footer of a paged list (a retry after a failed page load). */
    public static View footer(RecyclerView list) {
        return ((HeaderFooterAdapter) list.getAdapter()).getFooterView();
    }

    /** The user drags a list to its end and lets go (a LoadMoreListener then asks the next page). */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.idle();
        list.scrollBy(0, 100000);
        for (int state : new int[]{RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(list, "setScrollState",
                    ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        AppTestSupport.idle();
    }

    /** The rows a list shows (its footer not counted), the text of view id of each. */
    public static List<String> column(RecyclerView list, int id) {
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
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.dialog_confirm_right));
    }

    /** The first shown TextView under root whose text is text. */
    public static View withText(View root, String text) {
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

    /** A copy of the first row of a server table whose key is value, null when none. */
    public static JsonObject row(StandInServer server, String table, String key, Object value) {
        return row(server, table, o -> Table.s(o, key).equals(String.valueOf(value)));
    }

    /** A copy of the first row of a server table that passes test, read under the server's lock. */
    public static JsonObject row(StandInServer server, String table, Predicate<JsonObject> test) {
        synchronized (server.state()) {
            JsonObject r = server.state().table(table).first(test);
            return r == null ? null : r.deepCopy();
        }
    }

    /** Copies of the rows of a server table that pass test. */
    public static List<JsonObject> rows(StandInServer server, String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.state()) {
            for (JsonObject r : server.state().table(table).where(test)) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    /** Adds a row to a server table (an id is given when it has none); returns it. */
    public static JsonObject insert(StandInServer server, String table, JsonObject row) {
        synchronized (server.state()) {
            return server.state().table(table).insert(row);
        }
    }
}
