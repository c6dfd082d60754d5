/*
 * Binds the field list screen's back button, tab strip, search icon and pager into the activity's
 * fields, failing if the layout lacks any of them, and sets all four fields to null again in
 * unbind.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FieldListActivity$$ViewBinder<T extends FieldListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.field_tab, "field 'fieldTab'");
    target.fieldTab = finder.castView(view, R.id.field_tab, "field 'fieldTab'");
    view = finder.findRequiredView(source, R.id.field_search, "field 'fieldSearch'");
    target.fieldSearch = finder.castView(view, R.id.field_search, "field 'fieldSearch'");
    view = finder.findRequiredView(source, R.id.field_vp, "field 'fieldVp'");
    target.fieldVp = finder.castView(view, R.id.field_vp, "field 'fieldVp'");
  }

  /**
   * Fields are null after this call, so listeners must not touch them later.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.fieldTab = null;
    target.fieldSearch = null;
    target.fieldVp = null;
  }
}
