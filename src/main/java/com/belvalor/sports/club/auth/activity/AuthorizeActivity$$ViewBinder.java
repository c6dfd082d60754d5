/*
 * Binds the authorize screen's register and login views into the activity's fields by id, and
 * unbind clears them again. findRequiredView fails with the quoted field name when the inflated
 * layout lacks a view, so these ids must match that layout.
 */
package com.belvalor.sports.club.auth.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class AuthorizeActivity$$ViewBinder<T extends AuthorizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_go_register, "field 'mBtnGoRegister'");
    target.mBtnGoRegister = finder.castView(view, R.id.btn_go_register, "field 'mBtnGoRegister'");
    view = finder.findRequiredView(source, R.id.btn_go_login, "field 'mBtnGoLogin'");
    target.mBtnGoLogin = finder.castView(view, R.id.btn_go_login, "field 'mBtnGoLogin'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnGoRegister = null;
    target.mBtnGoLogin = null;
  }
}
