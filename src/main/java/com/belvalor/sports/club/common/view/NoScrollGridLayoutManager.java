/*
 * Grid layout manager whose vertical scrolling starts off and can be switched on at runtime.
 */
package com.belvalor.sports.club.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager that does not scroll vertically unless setScrollEnabled(true).
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    /**
     * False by default; when true the superclass still decides, so a horizontal grid stays
     * unscrollable vertically.
     */
    private boolean scrollEnabled;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
