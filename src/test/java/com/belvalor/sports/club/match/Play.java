package com.belvalor.sports.club.match;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.reserveField.model.FieldEventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * What the user, Android and the neighbouring screens do around the match and training screens
 * in these tests. Seeded users 81, 82 and 84 sign in as 133000000uid / abc123; club 21 is 81's
 * (82, 83 members, 85 admin), club 22 is 84's (86, 87 members).
 */
public final class Play {
    private Play() {
    }

    /** Picks row position of the list dialog showing now. */
    public static void pick(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        shadowOf((ListView) d.findViewById(R.id.selector_dialog_list)).performItemClick(position);
        AppTestSupport.idle();
    }

    /** Drags the list's content up by its height and lets go without a fling, as a slow finger does. */
    public static void dragUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x,
                    bottom - i * (bottom - 5) / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, 5, 0));
        AppTestSupport.idle();
    }

    /** The rows of a list (its footer too), laid out. */
    public static List<View> rows(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) {
                out.add(h.itemView);
            }
        }
        return out;
    }

    /** The row of the list whose view id reads text. */
    public static View row(View page, int listId, int id, String text) {
        for (View row : rows((RecyclerView) page.findViewById(listId))) {
            if (row.findViewById(id) != null && text.equals(Ui.text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * What a neighbouring screen (club search, field booking, name entry, member picking) hands
     * back to the screen waiting for it; the bus delivers it to that screen's subscriber.
     */
    public static void hand(Activity screen, String tag, Object content) {
        for (Method m : screen.getClass().getMethods()) {
            if (m.isAnnotationPresent(Subscribe.class)) {
                try {
                    m.invoke(screen, new EventMessage(tag, content));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        AppTestSupport.idle();
    }

    /** The id of a field's bookable hour, as the field booking screens name it (see Schedules). */
    public static int slot(int fieldId, LocalDate day, int hour) {
        return (int) ((day.toEpochDay() * 24 + hour) * 100 + fieldId);
    }

    /** What the field booking screen posts when slots of a field are chosen. */
    public static FieldEventMessage field(int fieldId, String gymAndField, LocalDate day, int... hours) {
        StringBuilder ids = new StringBuilder();
        for (int h : hours) {
            ids.append(ids.length() == 0 ? "" : ",").append(slot(fieldId, day, h));
        }
        FieldEventMessage m = new FieldEventMessage();
        m.setIds(ids.toString());
        m.setGymAndFieldName(gymAndField);
        m.setStartTime(String.format("%02d-%02d %d:00", day.getMonthValue(), day.getDayOfMonth(), hours[0]));
        m.setDate(java.sql.Date.valueOf(day).getTime());
        m.setFieldId(fieldId);
        return m;
    }
}
