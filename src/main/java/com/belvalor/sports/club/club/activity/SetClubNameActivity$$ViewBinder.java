/*
 * Connects four view fields of SetClubNameActivity, including the name input, to its inflated
 * layout. bind finds each required view by id and casts it into the field. unbind nulls the same
 * fields so the activity releases those views.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SetClubNameActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.SetClubNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent; castView converts
    // the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.cn_input_club_name, "field 'mCnInputClubName'");
    target.mCnInputClubName = finder.castView(view, R.id.cn_input_club_name, "field 'mCnInputClubName'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mCnInputClubName = null;
  }
}
