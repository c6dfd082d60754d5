/*
 * Fills the three view fields of a GroupListFragment from a view source and clears them again.
 * bind finds each resource id, casts the view to the field's type and assigns it; the quoted field
 * text names the field in the Finder's exception if the view is missing or of another type. unbind
 * sets the same three fields to null.
 */
package com.belvalor.sports.club.im.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class GroupListFragment$$ViewBinder<T extends GroupListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fi_group_state, "field 'mFiGroupState'");
    target.mFiGroupState = (StateView) finder.castView(view, R.id.fi_group_state, "field 'mFiGroupState'");
    view = finder.findRequiredView(source, R.id.fi_group_list, "field 'mFiGroupList'");
    target.mFiGroupList = (RecyclerView) finder.castView(view, R.id.fi_group_list, "field 'mFiGroupList'");
    view = finder.findRequiredView(source, R.id.fi_group_refresh, "field 'mFiGroupRefresh'");
    target.mFiGroupRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.fi_group_refresh, "field 'mFiGroupRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mFiGroupState = null;
    target.mFiGroupList = null;
    target.mFiGroupRefresh = null;
  }
}
