/*
 * Binds the dynamic feed fragment's list, state view and swipe layout to the views with ids
 * club_dynamic_list, cd_state and cd_sl in the given source, and unbind sets those three fields
 * back to null.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubDynamicFragment$$ViewBinder<T extends com.belvalor.sports.club.club.fragment.ClubDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so a layout missing any of these ids makes the bind fail
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.club_dynamic_list, "field 'mClubDynamicList'");
    target.mClubDynamicList = finder.castView(view, R.id.club_dynamic_list, "field 'mClubDynamicList'");
    view = finder.findRequiredView(source, R.id.cd_state, "field 'mCdState'");
    target.mCdState = finder.castView(view, R.id.cd_state, "field 'mCdState'");
    view = finder.findRequiredView(source, R.id.cd_sl, "field 'mCdSl'");
    target.mCdSl = finder.castView(view, R.id.cd_sl, "field 'mCdSl'");
  }

  @Override public void unbind(T target) {
    target.mClubDynamicList = null;
    target.mCdState = null;
    target.mCdSl = null;
  }
}
