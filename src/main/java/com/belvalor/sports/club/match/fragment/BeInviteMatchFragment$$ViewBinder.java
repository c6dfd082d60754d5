/*
 * Connects the three views of BeInviteMatchFragment to its fields. bind looks up each view by id
 * in source, casts it and stores it in the target. unbind sets the same fields back to null.
 */
package com.belvalor.sports.club.match.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

/**
 * Binds the be_invite_list, be_invite_state and be_invite_sl views to the matching fields of
 * BeInviteMatchFragment.
 */
public class BeInviteMatchFragment$$ViewBinder<T extends BeInviteMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // If a view id is missing, findRequiredView fails and uses the quoted field description in its
    // error. The fields are set one by one in this order.
    target.mBeInviteList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.be_invite_list, "field 'mBeInviteList'"), R.id.be_invite_list, "field 'mBeInviteList'");
    target.mBeInviteState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.be_invite_state, "field 'mBeInviteState'"), R.id.be_invite_state, "field 'mBeInviteState'");
    target.mBeInviteSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.be_invite_sl, "field 'mBeInviteSl'"), R.id.be_invite_sl, "field 'mBeInviteSl'");
  }

  /**
   * Clears all three fields so the fragment holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mBeInviteList = null;
    target.mBeInviteState = null;
    target.mBeInviteSl = null;
  }
}
