/*
 * Connects the verify-mobile screen's five views to the activity's fields and later releases them.
 * bind finds each view by resource id in the given source and then casts it to the field's type.
 * findRequiredView throws when a view is missing, and the quoted field name goes into its message.
 */
package com.belvalor.sports.club.auth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class VerifyMobileActivity$$ViewBinder<T extends com.belvalor.sports.club.auth.activity.VerifyMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.vm_input_mobile, "field 'mVmInputMobile'");
    target.mVmInputMobile = finder.castView(view, R.id.vm_input_mobile, "field 'mVmInputMobile'");
    view = finder.findRequiredView(source, R.id.vm_input_verifyCode, "field 'mVmInputVerifyCode'");
    target.mVmInputVerifyCode = finder.castView(view, R.id.vm_input_verifyCode, "field 'mVmInputVerifyCode'");
    view = finder.findRequiredView(source, R.id.vm_get_verifyCode, "field 'mVmGetVerifyCode'");
    target.mVmGetVerifyCode = finder.castView(view, R.id.vm_get_verifyCode, "field 'mVmGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.vm_btn_next_step, "field 'mVmBtnNextStep'");
    target.mVmBtnNextStep = finder.castView(view, R.id.vm_btn_next_step, "field 'mVmBtnNextStep'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the activity stops holding references to its
    // views after unbinding.
    target.mLeftButton = null;
    target.mVmInputMobile = null;
    target.mVmInputVerifyCode = null;
    target.mVmGetVerifyCode = null;
    target.mVmBtnNextStep = null;
  }
}
