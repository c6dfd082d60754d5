/*
 * ButterKnife binder for BrowserActivity: bind looks up each required view by id in the source,
 * casts it and assigns it to the matching package-visible field of the target, and unbind sets the
 * same four fields back to null so the activity no longer holds the views.
 */
package com.belvalor.sports.club.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not present in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.left_button, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.wb, "field 'mWb'");
    target.mWb = finder.castView(view, R.id.wb, "field 'mWb'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mWb = null;
    target.mProgressBar = null;
  }
}
