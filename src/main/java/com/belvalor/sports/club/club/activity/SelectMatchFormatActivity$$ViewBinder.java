/*
 * Connects four view fields of SelectMatchFormatActivity to its inflated layout. bind looks up
 * each required view by resource id and casts it into the matching field. unbind sets those same
 * fields back to null so the activity stops holding the views.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SelectMatchFormatActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.SelectMatchFormatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // used in that failure message; castView converts the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.mf_recycler, "field 'mMfRecycler'");
    target.mMfRecycler = finder.castView(view, R.id.mf_recycler, "field 'mMfRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mMfRecycler = null;
  }
}
