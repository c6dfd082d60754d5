/*
 * Static helpers that show or hide the soft keyboard through the InputMethodManager of a view's
 * context, and test whether a touch falls outside an EditText. All of them act at once except
 * showOrHideKeyboardDelayed, which does its work 200 ms later on a Timer thread. hideKeyboard,
 * showKeyboard and hideKeyboardFromWindow do nothing when given a null view or token.
 * isTouchOutsideEditText returns false for anything that is not an EditText.
 */
package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }else {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(View view) {
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard shown until it is explicitly hidden.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideKeyboardFromWindow(IBinder windowToken, Context context) {
        if(windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showOrHideKeyboardDelayed(final EditText editText, final String state) {
        // Each call creates its own Timer; cancelling it inside run lets the timer thread end
        // after this single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only the exact string "open" shows the keyboard; any other value hides it.
                if(state.equals("open")) {
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }else {
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 200);
    }

    /**
     * 判断触屏事件是否是在EditText控件之外
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if(view != null && (view instanceof EditText)) {
            int[] l = {0,0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // The comparisons are strict, so edges count as outside: for a view at left 10 and
            // width 100, an x of 10 or 110 is outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
