/*
 * Binds the list, state view and refresh layout of OwnClubFragment by ID and fails on any missing
 * required view; unbind nulls those fields so the fragment keeps no views after teardown.
 */
package com.belvalor.sports.club.club.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class OwnClubFragment$$ViewBinder<T extends OwnClubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.own_club_list, "field 'mOwnClubList'");
    target.mOwnClubList = finder.castView(view, R.id.own_club_list, "field 'mOwnClubList'");
    view = finder.findRequiredView(source, R.id.own_state, "field 'mOwnState'");
    target.mOwnState = finder.castView(view, R.id.own_state, "field 'mOwnState'");
    view = finder.findRequiredView(source, R.id.own_club_sl, "field 'mOwnClubSl'");
    target.mOwnClubSl = finder.castView(view, R.id.own_club_sl, "field 'mOwnClubSl'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind fills, so a field added to bind needs a matching line
    // here.
    target.mOwnClubList = null;
    target.mOwnState = null;
    target.mOwnClubSl = null;
  }
}
