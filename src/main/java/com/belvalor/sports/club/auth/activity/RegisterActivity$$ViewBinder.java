/*
 * Binds eight views of the registration screen into the matching package-private fields of a
 * RegisterActivity, and clears them again. bind looks up each id in the given source and casts the
 * view to the field's declared type. The quoted field name is the text ButterKnife uses in its
 * error if a view is missing or has the wrong type. unbind sets the same eight fields back to null
 * so the activity no longer holds its views.
 */
package com.belvalor.sports.club.auth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout that lacks any of these ids fails here
   * rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.reg_input_mobile, "field 'mRegInputMobile'");
    target.mRegInputMobile = finder.castView(view, R.id.reg_input_mobile, "field 'mRegInputMobile'");
    view = finder.findRequiredView(source, R.id.reg_input_verifyCode, "field 'mRegInputVerifyCode'");
    target.mRegInputVerifyCode = finder.castView(view, R.id.reg_input_verifyCode, "field 'mRegInputVerifyCode'");
    view = finder.findRequiredView(source, R.id.reg_get_verifyCode, "field 'mRegGetVerifyCode'");
    target.mRegGetVerifyCode = finder.castView(view, R.id.reg_get_verifyCode, "field 'mRegGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.reg_input_pwd, "field 'mRegInputPwd'");
    target.mRegInputPwd = finder.castView(view, R.id.reg_input_pwd, "field 'mRegInputPwd'");
    view = finder.findRequiredView(source, R.id.show_pwd, "field 'mShowPwd'");
    target.mShowPwd = finder.castView(view, R.id.show_pwd, "field 'mShowPwd'");
    view = finder.findRequiredView(source, R.id.reg_btn_next_step, "field 'mRegBtnNextStep'");
    target.mRegBtnNextStep = finder.castView(view, R.id.reg_btn_next_step, "field 'mRegBtnNextStep'");
    view = finder.findRequiredView(source, R.id.check_agreement, "field 'mCheckAgreement'");
    target.mCheckAgreement = finder.castView(view, R.id.check_agreement, "field 'mCheckAgreement'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here would keep
   * its view alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mRegInputMobile = null;
    target.mRegInputVerifyCode = null;
    target.mRegGetVerifyCode = null;
    target.mRegInputPwd = null;
    target.mShowPwd = null;
    target.mRegBtnNextStep = null;
    target.mCheckAgreement = null;
  }
}
