package com.belvalor.sports.club.calender.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The gesture view
 */
public class MNGestureView extends LinearLayout {

    /**
     * Must be set before any swipe ends, because the release step calls it without a null check.
     */
    private OnSwipeListener swipeListener;

    /**
     * In pixels. Dragging moves the view only while its translation stays within ±250 (half).
     * Release past ±125 (a quarter) counts as a swipe.
     */
    private static final int SWIPE_THRESHOLD = 500;
    private float startRawX;
    private float startRawY;
    private float startTranslationX;
    private boolean swiping;

    public MNGestureView(Context context) {
        this(context, null);
    }

    public MNGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Consumes every touch that reaches this view itself, so the rest of the gesture keeps
     * arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        return true;
    }

    /**
     * Watches the gesture but always returns false, so children still receive every event. The
     * swipe is shown only by translating this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                // Remembers the current offset so the drag continues from where the view already
                // sits.
                startTranslationX = this.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();

                final float distanceX = rawX - startRawX;
                final float distanceY = rawY - startRawY;

                // If the user swiped more horizontal than vertical, assume
                // that the user wants to "swipe" the calendar
                final float absDistanceX = Math.abs(distanceX);
                final float absDistanceY = Math.abs(distanceY);
                // A swipe starts once horizontal travel exceeds twice the touch slop and vertical
                // travel is under half of it. For example, with a slop of 8 that means more than
                // 16 px across and less than x/2 down. Once started, it stays on until ACTION_UP
                // or ACTION_CANCEL.
                if ((absDistanceX > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2 && absDistanceY < absDistanceX / 2) || swiping) {
                    swiping = true;
                    //Limit the swiped distance
                    if (this.getTranslationX() <= SWIPE_THRESHOLD * 0.5f && this.getTranslationX() >= -SWIPE_THRESHOLD * 0.5f) {
                        this.setTranslationX(distanceX + startTranslationX);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    final float transX = this.getTranslationX();
                    // Right of +125 fires onSwipeRight and left of -125 fires onSwipeLeft.
                    // Anything in between fires nothing. The view snaps back to 0 in every case.
                    if (transX > SWIPE_THRESHOLD * 0.25f) {
                        swipeListener.onSwipeRight();
                    } else if (transX < -SWIPE_THRESHOLD * 0.25f) {
                        swipeListener.onSwipeLeft();
                    }
                    this.setTranslationX(0);
                } else {
                    this.setTranslationX(0);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                this.setTranslationX(0);
                break;
        }
        return false;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public interface OnSwipeListener {

        /**
         * In case of a swipe to the right
         */
        void onSwipeRight();

        void onSwipeLeft();
    }
}
