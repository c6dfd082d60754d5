/*
 * Binds the four views of the set-new-password screen into package-private SetNewPwdAcitivty
 * fields, failing on any missing id, and clears them on unbind. The quoted name labels the field
 * in ButterKnife's error.
 */
package com.belvalor.sports.club.auth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SetNewPwdAcitivty$$ViewBinder<T extends SetNewPwdAcitivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.snp_input_new_pwd, "field 'mSnpInputNewPwd'");
    target.mSnpInputNewPwd = finder.castView(view, R.id.snp_input_new_pwd, "field 'mSnpInputNewPwd'");
    view = finder.findRequiredView(source, R.id.snp_input_new_pwd_again, "field 'mSnpInputNewPwdAgain'");
    target.mSnpInputNewPwdAgain = finder.castView(view, R.id.snp_input_new_pwd_again, "field 'mSnpInputNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.snp_commit_new_pwd, "field 'mSnpCommitNewPwd'");
    target.mSnpCommitNewPwd = finder.castView(view, R.id.snp_commit_new_pwd, "field 'mSnpCommitNewPwd'");
  }

  /**
   * Clears the same four fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mSnpInputNewPwd = null;
    target.mSnpInputNewPwdAgain = null;
    target.mSnpCommitNewPwd = null;
  }
}
