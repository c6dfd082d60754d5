/*
 * Binds FieldMatchFragment's mFmState field to the fm_state view, cast to StateView, and unbind
 * sets that field back to null.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class FieldMatchFragment$$ViewBinder<T extends FieldMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fm_state, "field 'mFmState'");
    target.mFmState = finder.castView(view, R.id.fm_state, "field 'mFmState'");
  }

  @Override
  public void unbind(T target) {
    // After this, mFmState must not be used until bind runs again.
    target.mFmState = null;
  }
}
