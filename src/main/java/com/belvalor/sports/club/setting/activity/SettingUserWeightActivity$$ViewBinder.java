/*
 * Connects the weight screen's four view fields to views found by id, and nulls them again in
 * unbind. A field added to the activity needs a matching line in both methods.
 */
package com.belvalor.sports.club.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SettingUserWeightActivity$$ViewBinder<T extends SettingUserWeightActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the layout lacks an id. castView fails if
   * the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.su_input_weight, "field 'mSuInputWeight'");
    target.mSuInputWeight = finder.castView(view, R.id.su_input_weight, "field 'mSuInputWeight'");
  }

  /**
   * After this, the four fields read null.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mSuInputWeight = null;
  }
}
