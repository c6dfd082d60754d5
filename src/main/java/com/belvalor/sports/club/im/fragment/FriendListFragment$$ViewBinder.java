/*
 * Fills the four view fields of a FriendListFragment from a view source and empties them again.
 * bind looks up each resource id in the source, casts the found view to the field's declared type
 * and assigns it. unbind sets the same four fields to null, so the fields are usable only between
 * the two calls.
 */
package com.belvalor.sports.club.im.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.SideBar;
import com.belvalor.sports.club.common.view.StateView;

public class FriendListFragment$$ViewBinder<T extends FriendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field text is what the Finder puts in its exception when the id is missing from
    // the source or the view has another type.
    view = finder.findRequiredView(source, R.id.im_friend_list_state, "field 'mImFriendListState'");
    target.mImFriendListState = (StateView) finder.castView(view, R.id.im_friend_list_state, "field 'mImFriendListState'");
    view = finder.findRequiredView(source, R.id.im_friend_list, "field 'mImFriendList'");
    target.mImFriendList = (RecyclerView) finder.castView(view, R.id.im_friend_list, "field 'mImFriendList'");
    view = finder.findRequiredView(source, R.id.im_friend_list_refresh, "field 'mImFriendListRefresh'");
    target.mImFriendListRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.im_friend_list_refresh, "field 'mImFriendListRefresh'");
    view = finder.findRequiredView(source, R.id.im_friend_list_side, "field 'mImFriendListSide'");
    target.mImFriendListSide = (SideBar) finder.castView(view, R.id.im_friend_list_side, "field 'mImFriendListSide'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields keeps the fragment from holding views of a layout it is no longer bound
    // to.
    target.mImFriendListState = null;
    target.mImFriendList = null;
    target.mImFriendListRefresh = null;
    target.mImFriendListSide = null;
  }
}
