/*
 * Binds the nickname screen's back button, title, right-hand text button and ClearEditText input
 * onto its activity, and nulls the same four fields on unbind. Every lookup is required, so a
 * missing id or a view of the wrong type stops bind with a message that names the field.
 */
package com.belvalor.sports.club.setting.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.ClearEditText;

public class SettingNickNameActivity$$ViewBinder<T extends SettingNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    // The input is cast to ClearEditText, so the layout must declare that class for this id.
    view = finder.findRequiredView(source, R.id.sn_input_nickname, "field 'mSnInputNickname'");
    target.mSnInputNickname = finder.castView(view, R.id.sn_input_nickname, "field 'mSnInputNickname'");
  }

  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mSnInputNickname = null;
  }
}
