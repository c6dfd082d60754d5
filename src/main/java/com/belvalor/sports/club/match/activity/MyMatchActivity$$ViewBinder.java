/*
 * Binds the back button, tab strip and view pager of the my-matches screen onto MyMatchActivity's
 * fields. Each id must exist in the source and is cast to its field's type, and unbind sets all
 * three back to null.
 */
package com.belvalor.sports.club.match.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;

/**
 * desc:我的赛事
 */
public class MyMatchActivity$$ViewBinder<T extends MyMatchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.my_match_tab_layout, "field 'mMyMatchTabLayout'");
        target.mMyMatchTabLayout = finder.castView(view, R.id.my_match_tab_layout, "field 'mMyMatchTabLayout'");
        view = finder.findRequiredView(source, R.id.my_match_viewpager, "field 'mMyMatchViewpager'");
        target.mMyMatchViewpager = finder.castView(view, R.id.my_match_viewpager, "field 'mMyMatchViewpager'");
    }

    /**
     * Nulls exactly the three fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.mLeftButton = null;
        target.mMyMatchTabLayout = null;
        target.mMyMatchViewpager = null;
    }
}
