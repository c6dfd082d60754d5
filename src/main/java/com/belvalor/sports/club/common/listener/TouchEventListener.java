package com.belvalor.sports.club.common.listener;

import android.view.MotionEvent;

/**
 * Sees an activity's touch events before its views do. Returning true consumes the event.
 */
public interface TouchEventListener {
    boolean onTouchEvent(MotionEvent event);
}
