/*
 * Binds the back button, tab strip and pager of OrderListActivity by id from a layout source,
 * casting each view to its field's type, and nulls the same three fields in unbind. Because
 * findRequiredView reports a missing id using the quoted field description, all three views must
 * exist in the layout.
 */
package com.belvalor.sports.club.order.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list_back, "field 'orderListBack'");
    target.orderListBack = finder.castView(view, R.id.order_list_back, "field 'orderListBack'");
    view = finder.findRequiredView(source, R.id.order_list_tab, "field 'orderListTab'");
    target.orderListTab = finder.castView(view, R.id.order_list_tab, "field 'orderListTab'");
    view = finder.findRequiredView(source, R.id.order_list_vp, "field 'orderListVp'");
    target.orderListVp = finder.castView(view, R.id.order_list_vp, "field 'orderListVp'");
  }

  @Override public void unbind(T target) {
    target.orderListBack = null;
    target.orderListTab = null;
    target.orderListVp = null;
  }
}
