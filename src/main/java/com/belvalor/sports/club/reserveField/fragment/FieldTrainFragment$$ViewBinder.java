/*
 * Binds FieldTrainFragment's mFtState field to the ft_state view, cast to StateView, and unbind
 * sets that field back to null.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class FieldTrainFragment$$ViewBinder<T extends FieldTrainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ft_state, "field 'mFtState'");
    target.mFtState = finder.castView(view, R.id.ft_state, "field 'mFtState'");
  }

  @Override
  public void unbind(T target) {
    // After this, mFtState must not be used until bind runs again.
    target.mFtState = null;
  }
}
