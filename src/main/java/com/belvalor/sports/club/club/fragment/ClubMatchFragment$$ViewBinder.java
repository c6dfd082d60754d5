/*
 * Binds the match fragment's list, state view and swipe layout to the views with ids
 * club_match_list, match_state and club_match_sl in the given source, and unbind nulls those three
 * fields again.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubMatchFragment$$ViewBinder<T extends com.belvalor.sports.club.club.fragment.ClubMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the layout lacks one of these ids the bind fails rather
    // than leaving a field unset.
    view = finder.findRequiredView(source, R.id.club_match_list, "field 'mClubMatchList'");
    target.mClubMatchList = finder.castView(view, R.id.club_match_list, "field 'mClubMatchList'");
    view = finder.findRequiredView(source, R.id.match_state, "field 'mMatchState'");
    target.mMatchState = finder.castView(view, R.id.match_state, "field 'mMatchState'");
    view = finder.findRequiredView(source, R.id.club_match_sl, "field 'mClubMatchSl'");
    target.mClubMatchSl = finder.castView(view, R.id.club_match_sl, "field 'mClubMatchSl'");
  }

  @Override public void unbind(T target) {
    target.mClubMatchList = null;
    target.mMatchState = null;
    target.mClubMatchSl = null;
  }
}
