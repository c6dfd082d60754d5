/*
 * Wires SetMemberNumberActivity's left button, title, right text button and number input into its
 * fields by id, casting each found view to the field's type; unbind nulls these four fields.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SetMemberNumberActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.SetMemberNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Like each lookup here, findRequiredView throws when the layout lacks the id, naming the
    // field in the message.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.mn_input_member_number, "field 'mMnInputMemberNumber'");
    target.mMnInputMemberNumber = finder.castView(view, R.id.mn_input_member_number, "field 'mMnInputMemberNumber'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references once unbound.
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mMnInputMemberNumber = null;
  }
}
