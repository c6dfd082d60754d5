/*
 * Binds the three views of a CheckMemberFragment layout to its fields by resource id, and unbind
 * sets the same fields back to null. Because findRequiredView is used, binding fails if any of the
 * ids is missing from the inflated layout.
 */
package com.belvalor.sports.club.club.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class CheckMemberFragment$$ViewBinder<T extends CheckMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type. The quoted field name
    // only labels the error raised by a failed lookup or cast.
    view = (View) finder.findRequiredView(source, R.id.cm_club_list, "field 'mCmClubList'");
    target.mCmClubList = (RecyclerView) finder.castView(view, R.id.cm_club_list, "field 'mCmClubList'");
    view = (View) finder.findRequiredView(source, R.id.cm_state, "field 'mCmState'");
    target.mCmState = (StateView) finder.castView(view, R.id.cm_state, "field 'mCmState'");
    view = (View) finder.findRequiredView(source, R.id.cm_sl, "field 'mCmSl'");
    target.mCmSl = (SwipeRefreshLayout) finder.castView(view, R.id.cm_sl, "field 'mCmSl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields that bind set, so the fragment keeps no view references after
    // unbinding.
    target.mCmClubList = null;
    target.mCmState = null;
    target.mCmSl = null;
  }
}
