/*
 * Binds LeagueMatchRankActivity's back button, title, tab strip and pager from the layout into its
 * fields through ButterKnife. findRequiredView throws when an id is missing, and castView casts
 * each view to the field's type. unbind nulls the same four fields so the activity no longer holds
 * its views.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class LeagueMatchRankActivity$$ViewBinder<T extends LeagueMatchRankActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lmr_tab_layout, "field 'mLmrTabLayout'");
    target.mLmrTabLayout = finder.castView(view, R.id.lmr_tab_layout, "field 'mLmrTabLayout'");
    view = finder.findRequiredView(source, R.id.lmr_vp, "field 'mLmrVp'");
    target.mLmrVp = finder.castView(view, R.id.lmr_vp, "field 'mLmrVp'");
  }

  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mLmrTabLayout = null;
    target.mLmrVp = null;
  }
}
