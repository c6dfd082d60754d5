/*
 * Binds the six views of the password-change screen to the activity's fields by resource id, and
 * clears the same fields on unbind.
 */
package com.belvalor.sports.club.setting.activity;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when an id is missing from the source, so each of these ids must
    // exist in the bound layout. The quoted text names the field in that failure's message.
    target.mLeftButton = finder.castView(finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mUpInputOldPwd = finder.castView(finder.findRequiredView(source, R.id.up_input_old_pwd, "field 'mUpInputOldPwd'"), R.id.up_input_old_pwd, "field 'mUpInputOldPwd'");
    target.mUpInputNewPwd = finder.castView(finder.findRequiredView(source, R.id.up_input_new_pwd, "field 'mUpInputNewPwd'"), R.id.up_input_new_pwd, "field 'mUpInputNewPwd'");
    target.mUpInputCheckPwd = finder.castView(finder.findRequiredView(source, R.id.up_input_check_pwd, "field 'mUpInputCheckPwd'"), R.id.up_input_check_pwd, "field 'mUpInputCheckPwd'");
    target.mUpCommit = finder.castView(finder.findRequiredView(source, R.id.up_commit, "field 'mUpCommit'"), R.id.up_commit, "field 'mUpCommit'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null drops the view references, so the activity must not use
    // them after unbind.
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mUpInputOldPwd = null;
    target.mUpInputNewPwd = null;
    target.mUpInputCheckPwd = null;
    target.mUpCommit = null;
  }
}
