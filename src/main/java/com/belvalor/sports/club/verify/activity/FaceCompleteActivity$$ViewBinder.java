/*
 * Binds FaceCompleteActivity's three package-visible view fields to views found by id in the given
 * source, and clears them again on unbind, so bind must run before the fields are used.
 */
package com.belvalor.sports.club.verify.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FaceCompleteActivity$$ViewBinder<T extends com.belvalor.sports.club.verify.activity.FaceCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, and castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.face_complete_confirm, "field 'mFaceCompleteConfirm'");
    target.mFaceCompleteConfirm = finder.castView(view, R.id.face_complete_confirm, "field 'mFaceCompleteConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mFaceCompleteConfirm = null;
  }
}
