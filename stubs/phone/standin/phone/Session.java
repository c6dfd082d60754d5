package standin.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.MediaStore;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The phone's screen and finger, run by Phone inside Robolectric: starts the launcher activity,
 * then reads commands on stdin and prints the screen after each. It plays the user (taps, typing,
 * back) and the system (starting and finishing activities, delivering results, granting
 * permissions, the clock), never calling the app's own methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    /** One activity of the back stack. */
    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Entry caller;
        int requestCode;
        boolean resumed;
        final List<Object[]> results = new ArrayList<>();
    }

    /** The time a user takes between two commands: animations and short posts end in it. */
    private static final long STEP_MS = 1000;

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // started here, in Robolectric's class loader, the backend reaches the app's chat stand-in (group members)
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", StandInServer.start(0).baseUrl());
        }
        System.out.println("server: " + System.getProperty("api.base.url"));
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Album.install();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            if (launcher != null) {
                launch(launcher, -1);
            }
            settleAll();
        } catch (Throwable t) {
            report(t);
        }
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line.split("\\s+", 3));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                frame();
                settleAll();
            } catch (Throwable t) {
                report(t);
            }
            printScreen();
        }
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "screen":
                return;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                        (long) (1000 * (c.length > 1 ? Double.parseDouble(c[1]) : 1))));
                return;
            case "tap":
                tap(String.join(" ", java.util.Arrays.copyOfRange(c, 1, c.length)));
                return;
            case "type":
                View field = find(c[1]);
                field.requestFocus();
                String[] value = (c.length > 2 ? c[2] : "").split("[:-]");
                if (field instanceof TimePicker) {          // "type timePicker 14:30" turns the clock
                    ((TimePicker) field).setHour(Integer.parseInt(value[0]));
                    ((TimePicker) field).setMinute(Integer.parseInt(value[1]));
                } else if (field instanceof DatePicker) {   // "type datePicker 1990-05-20" turns the calendar
                    ((DatePicker) field).updateDate(Integer.parseInt(value[0]), Integer.parseInt(value[1]) - 1,
                            Integer.parseInt(value[2]));
                } else {
                    ((TextView) field).setText(c.length > 2 ? c[2] : "");
                }
                return;
            case "item":
                item(find(c[1]), Integer.parseInt(c[2]));
                return;
            case "tab":
                tab(find(c[1]), Integer.parseInt(c[2]));
                return;
            case "back":
                back();
                return;
            case "shot":
                shot(c[1]);
                return;
            case "notification":
                notification(Integer.parseInt(c[1]));
                return;
            case "scroll":
                scroll(find(c[1]));
                return;
            case "touch":
                View touched = find(c[1]);
                float[] point = point(touched, c[2]);
                touch(touched, point[0], point[1]);
                return;
            case "start":
                start(c.length > 1 ? c[1] : "", c.length > 2 ? c[2].split("\\s+") : new String[0]);
                return;
            default:
                throw new IllegalArgumentException("commands: screen, tap ID|TEXT, type ID TEXT, item LIST_ID N, "
                        + "tab ID N, back, shot FILE.png, wait [SECONDS], start CLASS [key=value ...], notification N, "
                        + "scroll LIST_ID, touch ID POINT");
        }
    }

    // ---- the system: back stack ----------------------------------------------------------------

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Settles, then starts the activities the app asked for and ends those it finished; repeats. */
    private void settleAll() throws Exception {
        for (int i = 0; i < 20; i++) {
            Device.settle();
            boolean changed = false;
            ShadowInstrumentation instr = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            ShadowActivity.IntentForResult next;
            while ((next = ReflectionHelpers.callInstanceMethod(instr, "getNextStartedActivityForResult")) != null) {
                ReflectionHelpers.callInstanceMethod(instr, "getNextStartedActivity");
                launch(next.intent, next.requestCode);
                changed = true;
            }
            changed |= endFinished();
            if (!changed) {
                return;
            }
        }
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && top() != null) {
            // The device's camera app: the user takes a photo, it lands where the app asked.
            Entry t = top();
            Album.takePhoto(app, intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            t.controller.pause();
            t.controller.stop();
            t.resumed = false;
            t.results.add(new Object[]{requestCode, Activity.RESULT_OK, null});
            resumeTop();
            return;
        }
        ComponentName cn = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        if (cn == null) {
            System.out.println("! no activity handles " + intent);
            return;
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(cn, 0);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("! " + cn.getClassName() + " is not in the build");
            return;
        }
        int flags = intent.getFlags();
        Entry existing = null;
        for (Entry e : stack) {
            if (e.activity.getClass() == cls && !e.activity.isFinishing()) {
                existing = e;
            }
        }
        boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || existing == top() && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        if (existing != null && single) {
            for (Entry e : stack.subList(stack.indexOf(existing) + 1, stack.size())) {
                e.activity.finish();
            }
            endFinished();
            existing.controller.newIntent(intent);
            resumeTop();
            return;
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) {
                e.activity.finish();
            }
        }
        Entry below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry e = new Entry();
        e.caller = below;
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(cls, intent);
        e.activity = e.controller.get();
        stack.add(e);
        try {
            e.controller.setup();
        } catch (RuntimeException crash) {
            stack.remove(e);
            if (below != null) {
                below.controller.resume();
                below.resumed = true;
            }
            throw crash;
        }
        e.resumed = true;
        if (below != null) {
            below.controller.stop();
        }
    }

    /** Destroys finished activities; the new top gets its results and is resumed. */
    private boolean endFinished() {
        boolean changed = false;
        for (Entry e : new ArrayList<>(stack)) {
            if (!e.activity.isFinishing()) {
                continue;
            }
            if (e.resumed) {
                e.controller.pause();
                e.controller.stop();
            }
            e.controller.destroy();
            stack.remove(e);
            if (e.requestCode >= 0 && stack.contains(e.caller)) {
                ShadowActivity s = shadowOf(e.activity);
                e.caller.results.add(new Object[]{e.requestCode, s.getResultCode(), s.getResultIntent()});
            }
            changed = true;
        }
        resumeTop();
        return changed;
    }

    private void resumeTop() {
        Entry t = top();
        if (t == null || t.resumed) {
            return;
        }
        t.controller.restart();
        for (Object[] r : t.results) {
            shadowOf(t.activity).callOnActivityResult((Integer) r[0], (Integer) r[1], (Intent) r[2]);
        }
        t.results.clear();
        t.controller.resume();
        t.resumed = true;
    }

    /** start CLASS [key=value ...]: CLASS is full or relative to the app's package. */
    private void start(String name, String[] extras) throws Exception {
        String cls = name.startsWith(".") ? app.getPackageName() + name : name;
        try {
            Class.forName(cls);
        } catch (ClassNotFoundException e) {
            cls = app.getPackageName() + "." + name;
        }
        Intent intent = new Intent().setClassName(app, cls);
        for (String kv : extras) {
            int eq = kv.indexOf('=');
            String key = kv.substring(0, eq);
            String value = kv.substring(eq + 1);
            if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                intent.putExtra(key, value.substring(1, value.length() - 1));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        launch(intent, -1);
    }

    // ---- the user ------------------------------------------------------------------------------

    /** The showing dialog of the top activity (the last one shown), or null. */
    private Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && onTop(d.getContext())) {
                top = d;
            }
        }
        return top;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
    }

    /** Whether a window made with this context belongs to the top activity. */
    private boolean onTop(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return top() != null && c == top().activity;
    }

    /** The windows the user sees, topmost first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup().getContentView().getRootView());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().activity.getWindow().getDecorView());
        }
        return roots;
    }

    /** The first visible view of the topmost window whose id name (or, failing that, text) is key. */
    private View find(String key) {
        if (!windows().isEmpty()) {
            List<View> views = new ArrayList<>();
            visible(windows().get(0), views);
            for (View v : views) {
                if (key.equals(idName(v))) {
                    return v;
                }
            }
            for (View v : views) {
                if (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no view " + key + " on the screen");
    }

    private void tap(String key) {
        View v = find(key);
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target = target.isClickable() ? target : v;
        if (!target.isEnabled()) {
            throw new IllegalStateException(key + " is disabled");
        }
        target.performClick();
    }

    /**
     * Taps row n of a RecyclerView or an AdapterView as a finger does, scrolling it into view first:
     * a touch at the middle of the row's part the list shows.
     */
    private void item(View list, int n) throws Exception {
        View row;
        if (list instanceof AbsListView) {
            AbsListView l = (AbsListView) list;
            l.setSelection(n);
            Device.settle();
            row = l.getChildAt(n - l.getFirstVisiblePosition());
        } else {
            call(list, "scrollToPosition", n);
            Device.settle();
            Object holder = call(list, "findViewHolderForAdapterPosition", n);
            row = (View) holder.getClass().getField("itemView").get(holder);
        }
        float top = Math.max(row.getTop(), 0), bottom = Math.min(row.getBottom(), list.getHeight());
        touch(list, (row.getLeft() + row.getRight()) / 2f, (top + bottom) / 2f);
    }

    /** A finger down and up at (x, y) of v, sent through v's window as the screen sends it. */
    private void touch(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {   // lifted 50 ms later
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * action, action, at[0] + x, at[1] + y, 0));
        }
    }

    /**
     * Where POINT is on v: where v draws that text (a letter of an index bar), else the middle of its
     * N-th child counted from 1 (a star of a rating bar).
     */
    private static float[] point(View v, String key) {
        float[][] drawn = new float[1][];
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals(key) && drawn[0] == null) {   // the middle of the drawn glyphs
                    drawn[0] = new float[]{x + paint.measureText(text) * (1 - paint.getTextAlign().ordinal()) / 2,
                            y + (paint.ascent() + paint.descent()) / 2};
                }
                super.drawText(text, x, y, paint);
            }
        });
        if (drawn[0] != null) {
            return drawn[0];
        }
        View child = ((ViewGroup) v).getChildAt(Integer.parseInt(key) - 1);
        return new float[]{(child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f};
    }

    /**
     * Drags the list up a screen at a time, as a finger does, until a drag reaches its end (a paged
     * list then asks for its next page); the finger rests before it lifts, so the list does not fling.
     */
    private void scroll(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * 0.8f, to = at[1] + list.getHeight() * 0.2f;
        for (int drag = 0; drag < 50; drag++) {
            long now = SystemClock.uptimeMillis();
            View root = list.getRootView();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE, x,
                        from + (to - from) * step / 10, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_MOVE, x, to, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, to, 0));
            if (!list.canScrollVertically(1)) {
                return;
            }
            Device.settle();
        }
    }

    /** Taps notification n of the status bar: its PendingIntent is sent, and it goes if it cancels itself. */
    private void notification(int n) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification posted = manager.getActiveNotifications()[n];
        posted.getNotification().contentIntent.send();
        if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(posted.getTag(), posted.getId());
        }
    }

    /** Selects tab n: a pager's page, a tab strip's tab, or else the n-th child (radio buttons). */
    private void tab(View v, int n) throws Exception {
        if (method(v, "setCurrentItem", int.class) != null) {
            call(v, "setCurrentItem", n);
        } else if (method(v, "getTabAt", int.class) != null) {
            Object t = call(v, "getTabAt", n);
            t.getClass().getMethod("select").invoke(t);
        } else if (method(v, "setCurrentTab", int.class) != null) {
            call(v, "setCurrentTab", n);
        } else {
            ((ViewGroup) v).getChildAt(n).performClick();
        }
    }

    private void back() {
        if (popup() != null) {
            popup().dismiss();
            return;
        }
        Dialog d = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (d != null) {
                d.dispatchKeyEvent(key);
            } else if (top() != null) {
                top().activity.dispatchKeyEvent(key);
            }
        }
    }

    /** Draws every window once, as the screen's next frame: scrolls and animations move on. */
    private void frame() {
        for (View root : windows()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen: the activity, then a dimmed dialog or a popup over it. */
    private void shot(String file) throws Exception {
        View root = top().activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            canvas.drawColor(0x99000000);
            View w = d.getWindow().getDecorView();
            boolean bottom = (d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.save();
            canvas.translate((root.getWidth() - w.getWidth()) / 2f,
                    bottom ? root.getHeight() - w.getHeight() : (root.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        if (popup() != null) {
            View w = popup().getContentView().getRootView();
            int[] at = new int[2];
            popup().getContentView().getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    // ---- the screen ----------------------------------------------------------------------------

    private void printScreen() {
        StringBuilder out = new StringBuilder();
        Entry t = top();
        if (t == null) {
            out.append("screen: no activity (use: start CLASS)\n");
        } else {
            out.append("screen: ").append(t.activity.getClass().getName().replace(app.getPackageName() + ".", ""));
            out.append("   [stack:");
            for (Entry e : stack) {
                out.append(' ').append(e.activity.getClass().getSimpleName());
            }
            out.append("]\n");
            dump(t.activity.findViewById(android.R.id.content), 1, out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            out.append("toast: ").append(text != null || toast.getView() == null ? text : "").append('\n');
            if (text == null && toast.getView() != null) {
                dump(toast.getView(), 1, out);
            }
        }
        StatusBarNotification[] posted = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications();
        for (int i = 0; i < posted.length; i++) {
            Bundle extras = posted[i].getNotification().extras;
            out.append("notification ").append(i).append(": ").append(extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" — ").append(extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (dialog() != null) {
            out.append("dialog: ").append(dialog().getClass().getSimpleName()).append('\n');
            dump(dialog().getWindow().getDecorView(), 1, out);
        }
        if (popup() != null) {
            out.append("popup:\n");
            dump(popup().getContentView().getRootView(), 1, out);
        }
        System.out.print(out);
        System.out.flush();
    }

    /**
     * One line per shown view that has a text, or an id and is not a plain layout, indented by its
     * depth among those; list rows are headed by their position (#N).
     */
    private void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ').trim() : "";
        Object count = count(v);
        boolean pager = method(v, "setCurrentItem", int.class) != null;
        boolean layout = v instanceof ViewGroup && count == null && !pager && !v.isClickable()
                || v.getClass().getSimpleName().equals("Space");
        boolean printed = id != null && !layout || !text.isEmpty();
        if (printed) {
            indent(depth, out).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text).append('"');
            }
            if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
                out.append(" (hint: ").append(((EditText) v).getHint()).append(')');
            }
            if (v instanceof CompoundButton) {
                out.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
            if (!v.isEnabled()) {
                out.append(" (disabled)");
            }
            if (count != null) {
                out.append(" (").append(count).append(" rows)");
            }
            if (pager) {
                Object adapter = call(v, "getAdapter");
                out.append(" (page ").append(call(v, "getCurrentItem")).append(" of ")
                        .append(adapter == null ? 0 : call(adapter, "getCount")).append(')');
            }
            out.append('\n');
        }
        int inner = printed ? depth + 1 : depth;
        for (View c : children(v)) {
            if (count != null) {
                indent(inner, out).append('#').append(v instanceof AbsListView
                        ? ((AbsListView) v).getPositionForView(c) : call(v, "getChildAdapterPosition", c)).append('\n');
                dump(c, inner + 1, out);
            } else {
                dump(c, inner, out);
            }
        }
    }

    private static StringBuilder indent(int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        return out;
    }

    /** The children the user can see: all, but only the current page of a pager. */
    private static List<View> children(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean pager = method(v, "setCurrentItem", int.class) != null;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (!pager || c.getLeft() - v.getScrollX() >= 0 && c.getLeft() - v.getScrollX() < v.getWidth()) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** Views as the user can reach them: shown, and only the current page of a pager. */
    private void visible(View v, List<View> out) {
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            for (View c : children(v)) {
                visible(c, out);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object count(View v) {
        if (v instanceof AbsListView) {
            return ((AbsListView) v).getCount();
        }
        if (method(v, "findViewHolderForAdapterPosition", int.class) != null) {
            Object adapter = call(v, "getAdapter");
            return adapter == null ? 0 : call(adapter, "getItemCount");
        }
        return null;
    }

    private static Method method(Object o, String name, Class<?>... types) {
        try {
            return o.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object call(Object o, String name, Object... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i] instanceof Integer ? int.class : args[i] instanceof View ? View.class : args[i].getClass();
            }
            Method m = o.getClass().getMethod(name, types);
            m.setAccessible(true);
            return m.invoke(o, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + " on " + o.getClass().getSimpleName(), e);
        }
    }

    /** A crash or a wrong command: the exception and the first frames of the app that threw it. */
    private void report(Throwable t) {
        while (t.getCause() != null && (t instanceof IllegalStateException || t.getClass().getName().contains("Invocation"))) {
            t = t.getCause();
        }
        System.out.println("! " + t);
        int shown = 0;
        for (StackTraceElement s : t.getStackTrace()) {
            if (s.getClassName().startsWith(app.getPackageName()) && shown++ < 5) {
                System.out.println("!     at " + s);
            }
        }
    }
}
