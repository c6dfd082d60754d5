/*
 * Copies two views from the inflated layout into the fragment's fields when bound and clears them
 * when unbound. Each lookup is required, so a layout missing either id fails at bind time with a
 * message naming the field.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class VenuesFieldListFragment$$ViewBinder<T extends com.belvalor.sports.club.reserveField.fragment.VenuesFieldListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_state, "field 'emptyState'");
    target.emptyState = (StateView) finder.castView(view, R.id.empty_state, "field 'emptyState'");
    view = finder.findRequiredView(source, R.id.field_list, "field 'fieldList'");
    target.fieldList = (RecyclerView) finder.castView(view, R.id.field_list, "field 'fieldList'");
  }

  /**
   * Nulling both fields leaves the fragment holding no views once they are unbound.
   */
  @Override
  public void unbind(T target) {
    target.emptyState = null;
    target.fieldList = null;
  }
}
