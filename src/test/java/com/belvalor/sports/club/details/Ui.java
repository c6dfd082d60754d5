package com.belvalor.sports.club.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.server.StandInServer;

/** What the user and Android do on the detail screens in these tests. */
final class Ui {
    static final String PASSWORD = "abc123";

    private Ui() {
    }

    /** Logs in a seeded user: 61-65 have mobile 133000000uid, 52 has 13400000000. */
    static void logIn(int uid) throws Exception {
        AppTestSupport.logIn(uid == 52 ? "13400000000" : "133000000" + uid, PASSWORD);
    }

    /** Starts cls with the extras a caller passes, as Android does, and lets it load. */
    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        AppTestSupport.idle();
        return a;
    }

    static Bundle extras(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }

    static void tap(View v) {
        v.performClick();
        AppTestSupport.idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** The rows of a list, laid out. */
    static List<View> rows(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null) {
                list.scrollToPosition(i);
                AppTestSupport.idle();
                h = list.findViewHolderForAdapterPosition(i);
            }
            if (h != null) {
                out.add(h.itemView);
            }
        }
        return out;
    }

    /** The texts of view id in each row that has one. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            if (row.findViewById(id) != null) {
                out.add(text(row, id));
            }
        }
        return out;
    }

    /** The action buttons of a detail screen's bar, by their labels. */
    static List<String> actions(Activity a, int listId) {
        return column((RecyclerView) a.findViewById(listId), R.id.operation_button);
    }

    /** Taps the action button labelled label, then confirms the question it asks. */
    static void act(Activity a, int listId, String label) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (View row : rows(list)) {
            if (label.equals(text(row, R.id.operation_button))) {
                tap(row.findViewById(R.id.operation_button));
                confirm();
                return;
            }
        }
        throw new AssertionError("no action " + label + " in " + actions(a, listId));
    }

    /** Answers the showing confirmation dialog with its right (confirm) button. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        tap(d.findViewById(R.id.dialog_confirm_right));
    }

    /** The bottom popup the screen showed last. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        return p.getContentView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app asked Android to start, which must be cls. */
    static Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A copy of the first row of the server's table that passes test, null when none. */
    static JsonObject row(StandInServer server, String table, Predicate<JsonObject> test) {
        synchronized (server.state()) {
            JsonObject r = server.state().table(table).first(test);
            return r == null ? null : r.deepCopy();
        }
    }
}
