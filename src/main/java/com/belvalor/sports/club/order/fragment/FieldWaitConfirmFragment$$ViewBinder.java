/*
 * Connects the four view fields of FieldWaitConfirmFragment to their layout views and releases
 * them again. bind looks up each id in the source view and casts the view to the field's type.
 * ButterKnife fails with an error naming the field if a view is missing or has another type.
 * unbind sets the same four fields back to null.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;

public class FieldWaitConfirmFragment$$ViewBinder<T extends FieldWaitConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings such as "field 'fwcTab'" are used only in ButterKnife's error
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fwc_back_home, "field 'fwcBackHome'");
    target.fwcBackHome = finder.<TextView>castView(view, R.id.fwc_back_home, "field 'fwcBackHome'");
    view = finder.findRequiredView(source, R.id.fwc_go_my_order, "field 'fwcGoMyOrder'");
    target.fwcGoMyOrder = finder.<TextView>castView(view, R.id.fwc_go_my_order, "field 'fwcGoMyOrder'");
    view = finder.findRequiredView(source, R.id.fwc_tab, "field 'fwcTab'");
    target.fwcTab = finder.<SlidingTabLayout>castView(view, R.id.fwc_tab, "field 'fwcTab'");
    view = finder.findRequiredView(source, R.id.fwc_vp, "field 'fwcVp'");
    target.fwcVp = finder.<ViewPager>castView(view, R.id.fwc_vp, "field 'fwcVp'");
  }

  @Override public void unbind(T target) {
    target.fwcBackHome = null;
    target.fwcGoMyOrder = null;
    target.fwcTab = null;
    target.fwcVp = null;
  }
}
