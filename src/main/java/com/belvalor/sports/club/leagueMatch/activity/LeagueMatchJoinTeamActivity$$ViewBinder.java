/*
 * Binds the five views of LeagueMatchJoinTeamActivity from its layout into the activity's fields
 * through ButterKnife, and clears them again. bind looks up each id with findRequiredView, which
 * throws when the id is missing from the layout. It then casts the view with castView to the
 * field's declared type. unbind sets the same five fields to null so the activity stops holding
 * its views.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class LeagueMatchJoinTeamActivity$$ViewBinder<T extends LeagueMatchJoinTeamActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.league_match_club_list, "field 'mLeagueMatchClubList'");
    target.mLeagueMatchClubList = finder.castView(view, R.id.league_match_club_list, "field 'mLeagueMatchClubList'");
    view = finder.findRequiredView(source, R.id.league_match_club_state, "field 'mLeagueMatchClubState'");
    target.mLeagueMatchClubState = finder.castView(view, R.id.league_match_club_state, "field 'mLeagueMatchClubState'");
    view = finder.findRequiredView(source, R.id.league_match_club_sl, "field 'mLeagueMatchClubSl'");
    target.mLeagueMatchClubSl = finder.castView(view, R.id.league_match_club_sl, "field 'mLeagueMatchClubSl'");
  }

  /**
   * Clears exactly the fields that bind set, so any view field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mLeagueMatchClubList = null;
    target.mLeagueMatchClubState = null;
    target.mLeagueMatchClubSl = null;
  }
}
