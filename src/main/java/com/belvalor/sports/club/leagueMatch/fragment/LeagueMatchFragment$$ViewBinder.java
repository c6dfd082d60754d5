/*
 * Binds the league match list fragment's title bar, list, state view and refresh layout to its
 * fields by resource id through ButterKnife, and clears those five fields again on unbind. A
 * missing id or a view of the wrong type fails at bind time with the field name in the message, so
 * the layout and the fields must stay in step.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class LeagueMatchFragment$$ViewBinder<T extends LeagueMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLeftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mLeagueMatchList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.league_match_list, "field 'mLeagueMatchList'"), R.id.league_match_list, "field 'mLeagueMatchList'");
    target.mLeagueMatchState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.league_match_state, "field 'mLeagueMatchState'"), R.id.league_match_state, "field 'mLeagueMatchState'");
    target.mLeagueMatchSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.league_match_sl, "field 'mLeagueMatchSl'"), R.id.league_match_sl, "field 'mLeagueMatchSl'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls each field that bind set, so the fragment keeps no view references after
    // teardown.
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mLeagueMatchList = null;
    target.mLeagueMatchState = null;
    target.mLeagueMatchSl = null;
  }
}
