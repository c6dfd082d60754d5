/*
 * Butter Knife binder for TrainUserActivity: bind finds the back button, tab layout and view pager
 * by id in the source and casts them to the fields' types, and unbind nulls those fields again.
 */
package com.belvalor.sports.club.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class TrainUserActivity$$ViewBinder<T extends TrainUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // These lookups are required, so a missing id fails binding with an error naming the field.
    target.mLeftButton = finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
    target.mAuTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.au_tab_layout, "field 'mAuTabLayout'"), R.id.au_tab_layout, "field 'mAuTabLayout'");
    target.mAuViewpager = finder.castView((View) finder.findRequiredView(source, R.id.au_viewpager, "field 'mAuViewpager'"), R.id.au_viewpager, "field 'mAuViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mAuTabLayout = null;
    target.mAuViewpager = null;
  }
}
