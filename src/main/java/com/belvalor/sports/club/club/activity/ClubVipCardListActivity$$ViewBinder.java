/*
 * Binds the five view fields of ClubVipCardListActivity to views by id and clears them again. bind
 * finds each required view in source and casts it to its field's type, failing if the id is
 * missing or the type does not match. unbind nulls the same five fields, so the two lists must
 * change together.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubVipCardListActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.ClubVipCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_state, "field 'emptyState'");
    target.emptyState = finder.castView(view, R.id.empty_state, "field 'emptyState'");
    view = finder.findRequiredView(source, R.id.club_vip_list, "field 'clubVipList'");
    target.clubVipList = finder.castView(view, R.id.club_vip_list, "field 'clubVipList'");
    view = finder.findRequiredView(source, R.id.club_vip_list_refresh, "field 'clubVipListRefresh'");
    target.clubVipListRefresh = finder.castView(view, R.id.club_vip_list_refresh, "field 'clubVipListRefresh'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * After nulling, the activity holds no reference to the old views.
   */
  @Override
  public void unbind(T target) {
    target.emptyState = null;
    target.clubVipList = null;
    target.clubVipListRefresh = null;
    target.leftButton = null;
    target.tvTitle = null;
  }
}
