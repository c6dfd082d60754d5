/*
 * Makes a ViewPager ignore swipes: while noScroll is set both touch hooks return false, so the
 * pager neither intercepts nor consumes a gesture and its children receive it.
 */
package com.belvalor.sports.club.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that cannot be swiped until setNoScroll(false); pages still change through
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * True by default, so swiping stays off until setNoScroll(false).
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
