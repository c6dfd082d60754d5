/*
 * Fills FaceShowActivity's five package-visible view fields by looking each id up in the source
 * and casting it to the field's type. unbind then sets them back to null, so the activity holds no
 * view references afterwards.
 */
package com.belvalor.sports.club.verify.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FaceShowActivity$$ViewBinder<T extends com.belvalor.sports.club.verify.activity.FaceShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout without one of these ids makes bind fail, naming the field
    // from the quoted description.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.face_show, "field 'mFaceShow'");
    target.mFaceShow = finder.castView(view, R.id.face_show, "field 'mFaceShow'");
    view = finder.findRequiredView(source, R.id.face_show_retake_photo, "field 'mFaceShowRetakePhoto'");
    target.mFaceShowRetakePhoto = finder.castView(view, R.id.face_show_retake_photo, "field 'mFaceShowRetakePhoto'");
    view = finder.findRequiredView(source, R.id.face_show_submit, "field 'mFaceShowSubmit'");
    target.mFaceShowSubmit = finder.castView(view, R.id.face_show_submit, "field 'mFaceShowSubmit'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so code that touches them later throws
    // NullPointerException.
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mFaceShow = null;
    target.mFaceShowRetakePhoto = null;
    target.mFaceShowSubmit = null;
  }
}
