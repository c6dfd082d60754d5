/*
 * Looks up the login screen's seven views by id, casts each one to its field's declared type and
 * stores it in the activity, and unbind nulls the same seven fields. A missing id makes
 * findRequiredView fail with the quoted field name in its message. The strings and id constants
 * here must therefore stay in step with the activity's field names and the layout.
 */
package com.belvalor.sports.club.auth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    // castView turns the view into the field's type, so the view with this id must have that type,
    // and the same holds for each field below.
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.login_input_mobile, "field 'mLoginInputMobile'");
    target.mLoginInputMobile = finder.castView(view, R.id.login_input_mobile, "field 'mLoginInputMobile'");
    view = finder.findRequiredView(source, R.id.login_input_pwd, "field 'mLoginInputPwd'");
    target.mLoginInputPwd = finder.castView(view, R.id.login_input_pwd, "field 'mLoginInputPwd'");
    view = finder.findRequiredView(source, R.id.show_pwd, "field 'mShowPwd'");
    target.mShowPwd = finder.castView(view, R.id.show_pwd, "field 'mShowPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd'");
    target.mForgetPwd = finder.castView(view, R.id.forget_pwd, "field 'mForgetPwd'");
    view = finder.findRequiredView(source, R.id.new_account_reg, "field 'mNewAccountReg'");
    target.mNewAccountReg = finder.castView(view, R.id.new_account_reg, "field 'mNewAccountReg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the activity's references to its views.
    target.mLeftButton = null;
    target.mLoginInputMobile = null;
    target.mLoginInputPwd = null;
    target.mShowPwd = null;
    target.mBtnLogin = null;
    target.mForgetPwd = null;
    target.mNewAccountReg = null;
  }
}
