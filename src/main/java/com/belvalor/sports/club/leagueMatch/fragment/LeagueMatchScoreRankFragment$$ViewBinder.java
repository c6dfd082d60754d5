/*
 * Binds five views of LeagueMatchScoreRankFragment by resource id into its fields, and unbind sets
 * them back to null. The group-name text uses an id with the lmsh prefix instead of lmsr, and both
 * kinds of id must be present in the same source.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class LeagueMatchScoreRankFragment$$ViewBinder<T extends LeagueMatchScoreRankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is missing, and castView converts
   * each view to its field's type. Changing the view type in the layout without changing the field
   * breaks binding here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lmsr_list, "field 'mLmsrList'");
    target.mLmsrList = finder.castView(view, R.id.lmsr_list, "field 'mLmsrList'");
    view = finder.findRequiredView(source, R.id.lmsr_state, "field 'mLmsrState'");
    target.mLmsrState = finder.castView(view, R.id.lmsr_state, "field 'mLmsrState'");
    view = finder.findRequiredView(source, R.id.lmsr_sl, "field 'mLmsrSl'");
    target.mLmsrSl = finder.castView(view, R.id.lmsr_sl, "field 'mLmsrSl'");
    view = finder.findRequiredView(source, R.id.lmsr_suspension_bar, "field 'mLmsrSuspensionBar'");
    target.mLmsrSuspensionBar = finder.castView(view, R.id.lmsr_suspension_bar, "field 'mLmsrSuspensionBar'");
    view = finder.findRequiredView(source, R.id.lmsh_group_name, "field 'mLmshGroupName'");
    target.mLmshGroupName = finder.castView(view, R.id.lmsh_group_name, "field 'mLmshGroupName'");
  }

  /**
   * After this call, fragment code that reads these five fields gets null, and that includes the
   * scroll listener in the fragment.
   */
  @Override
  public void unbind(T target) {
    target.mLmsrList = null;
    target.mLmsrState = null;
    target.mLmsrSl = null;
    target.mLmsrSuspensionBar = null;
    target.mLmshGroupName = null;
  }
}
