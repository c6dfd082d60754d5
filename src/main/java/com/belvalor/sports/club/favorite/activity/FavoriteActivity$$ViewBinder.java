/*
 * Looks up the three views that FavoriteActivity binds by id in the given source, casts each to
 * its field's type and stores it on the target, while unbind sets the same three fields back to
 * null.
 */
package com.belvalor.sports.club.favorite.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so a missing view stops binding instead of leaving a null field.
        target.orderListBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.order_list_back, "field 'orderListBack'"), R.id.order_list_back, "field 'orderListBack'");
        target.orderListTab = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_list_tab, "field 'orderListTab'"), R.id.order_list_tab, "field 'orderListTab'");
        target.orderListVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.order_list_vp, "field 'orderListVp'"), R.id.order_list_vp, "field 'orderListVp'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the activity no longer holds these views after unbinding.
        target.orderListBack = null;
        target.orderListTab = null;
        target.orderListVp = null;
    }
}
