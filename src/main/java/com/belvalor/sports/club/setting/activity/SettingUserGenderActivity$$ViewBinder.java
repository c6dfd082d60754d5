/*
 * Connects the gender screen's seven view fields to views found by id, and clears them again. bind
 * looks up each id in source and writes the cast view straight into the matching field of target.
 * unbind sets the same seven fields back to null. A field added to the activity therefore needs a
 * line in both methods.
 */
package com.belvalor.sports.club.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SettingUserGenderActivity$$ViewBinder<T extends SettingUserGenderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error that names the quoted field. castView converts the view to the field's declared type,
   * and a view of another type fails at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.tag_man, "field 'mTagMan'");
    target.mTagMan = finder.castView(view, R.id.tag_man, "field 'mTagMan'");
    view = finder.findRequiredView(source, R.id.su_select_man, "field 'mSuSelectMan'");
    target.mSuSelectMan = finder.castView(view, R.id.su_select_man, "field 'mSuSelectMan'");
    view = finder.findRequiredView(source, R.id.tag_woman, "field 'mTagWoman'");
    target.mTagWoman = finder.castView(view, R.id.tag_woman, "field 'mTagWoman'");
    view = finder.findRequiredView(source, R.id.su_select_woman, "field 'mSuSelectWoman'");
    target.mSuSelectWoman = finder.castView(view, R.id.su_select_woman, "field 'mSuSelectWoman'");
  }

  /**
   * Clearing the fields lets the activity stop holding its views. Code that reads these fields
   * after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mTagMan = null;
    target.mSuSelectMan = null;
    target.mTagWoman = null;
    target.mSuSelectWoman = null;
  }
}
