package com.belvalor.sports.club.leagueMatch.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

/**
 * Binds the list, state view and refresh layout of LeagueMatchResultRankFragment by id.
 */
public class LeagueMatchResultRankFragment$$ViewBinder<T extends LeagueMatchResultRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required; bind throws if the layout lacks any of them.
    view = finder.findRequiredView(source, R.id.lmrr_list, "field 'lmrrList'");
    target.lmrrList = finder.castView(view, R.id.lmrr_list, "field 'lmrrList'");
    view = finder.findRequiredView(source, R.id.lmrr_state, "field 'lmrrState'");
    target.lmrrState = finder.castView(view, R.id.lmrr_state, "field 'lmrrState'");
    view = finder.findRequiredView(source, R.id.lmrr_sl, "field 'lmrrSl'");
    target.lmrrSl = finder.castView(view, R.id.lmrr_sl, "field 'lmrrSl'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls the fields, so callbacks arriving afterwards would meet null views.
    target.lmrrList = null;
    target.lmrrState = null;
    target.lmrrSl = null;
  }
}
