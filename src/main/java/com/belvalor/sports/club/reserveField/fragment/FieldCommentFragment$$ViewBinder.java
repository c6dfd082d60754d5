/*
 * Copies the two views FieldCommentFragment needs from its inflated layout into its fields. The
 * finder fails if either id is missing or has the wrong type. unbind clears both fields again.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class FieldCommentFragment$$ViewBinder<T extends FieldCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fc_state, "field 'mFcState'");
    target.mFcState = finder.castView(view, R.id.fc_state, "field 'mFcState'");
    view = finder.findRequiredView(source, R.id.fc_list, "field 'mFcList'");
    target.mFcList = finder.castView(view, R.id.fc_list, "field 'mFcList'");
  }

  /**
   * Nulling both fields lets the fragment drop its views once its layout is torn down.
   */
  @Override
  public void unbind(T target) {
    target.mFcState = null;
    target.mFcList = null;
  }
}
