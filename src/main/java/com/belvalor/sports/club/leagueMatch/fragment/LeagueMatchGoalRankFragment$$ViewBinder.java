/*
 * Binds four views of LeagueMatchGoalRankFragment by resource id into its package-visible fields,
 * and unbind sets those fields back to null.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class LeagueMatchGoalRankFragment$$ViewBinder<T extends LeagueMatchGoalRankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when the id is missing from source, and
   * castView converts the view to the field's type. A layout that drops or retypes any of these
   * ids therefore fails here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lmgr_list, "field 'mLmgrList'");
    target.mLmgrList = finder.castView(view, R.id.lmgr_list, "field 'mLmgrList'");
    view = finder.findRequiredView(source, R.id.lmgr_state, "field 'mLmgrState'");
    target.mLmgrState = finder.castView(view, R.id.lmgr_state, "field 'mLmgrState'");
    view = finder.findRequiredView(source, R.id.lmgr_sl, "field 'mLmgrSl'");
    target.mLmgrSl = finder.castView(view, R.id.lmgr_sl, "field 'mLmgrSl'");
    view = finder.findRequiredView(source, R.id.lmgr_top, "field 'mLmgrTop'");
    target.mLmgrTop = finder.castView(view, R.id.lmgr_top, "field 'mLmgrTop'");
  }

  /**
   * After this call, fragment code that reads these four fields gets null rather than an old view.
   */
  @Override
  public void unbind(T target) {
    target.mLmgrList = null;
    target.mLmgrState = null;
    target.mLmgrSl = null;
    target.mLmgrTop = null;
  }
}
