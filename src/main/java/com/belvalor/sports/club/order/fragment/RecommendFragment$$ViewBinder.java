/*
 * Connects RecommendFragment's list, state view and swipe-refresh layout to their layout views and
 * releases them. bind finds each id in the source view and casts the view to the field's type.
 * ButterKnife fails on a missing or mismatched view and names the field in the message. unbind
 * sets the three fields back to null.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cerificate_info_list, "field 'fieldList'");
    target.fieldList = finder.<RecyclerView>castView(view, R.id.cerificate_info_list, "field 'fieldList'");
    view = finder.findRequiredView(source, R.id.scerificate_info_state, "field 'emptyState'");
    target.emptyState = finder.<StateView>castView(view, R.id.scerificate_info_state, "field 'emptyState'");
    view = finder.findRequiredView(source, R.id.cerificate_info_service_sl, "field 'cerificateInfoServiceSl'");
    target.cerificateInfoServiceSl = finder.<SwipeRefreshLayout>castView(view, R.id.cerificate_info_service_sl, "field 'cerificateInfoServiceSl'");
  }

  /**
   * Reached through ButterKnife.unbind in RecommendFragment.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.fieldList = null;
    target.emptyState = null;
    target.cerificateInfoServiceSl = null;
  }
}
