/*
 * Binds the back button, sliding tab strip and view pager of the member-management screen onto
 * MatchUserActivity's fields. Each view is looked up as required and cast to its field type, and
 * unbind nulls all three.
 */
package com.belvalor.sports.club.match.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;

/**
 * desc:赛事用户管理
 */
public class MatchUserActivity$$ViewBinder<T extends MatchUserActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.au_tab_layout, "field 'mAuTabLayout'");
        target.mAuTabLayout = finder.castView(view, R.id.au_tab_layout, "field 'mAuTabLayout'");
        view = finder.findRequiredView(source, R.id.au_viewpager, "field 'mAuViewpager'");
        target.mAuViewpager = finder.castView(view, R.id.au_viewpager, "field 'mAuViewpager'");
    }

    /**
     * Clears the three fields bind set, so the activity drops its view references.
     */
    @Override public void unbind(T target) {
        target.mLeftButton = null;
        target.mAuTabLayout = null;
        target.mAuViewpager = null;
    }
}
