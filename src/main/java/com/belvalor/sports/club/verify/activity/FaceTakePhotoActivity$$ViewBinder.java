/*
 * Looks up the three views that FaceTakePhotoActivity uses in the given source and stores them in
 * its fields, and clears those fields again on unbind. Each lookup is required, so a layout that
 * lacks one of these ids fails in bind instead of leaving a field null.
 */
package com.belvalor.sports.club.verify.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FaceTakePhotoActivity$$ViewBinder<T extends FaceTakePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.verify_take_photo, "field 'mVerifyTakePhoto'");
    target.mVerifyTakePhoto = (TextView) finder.castView(view, R.id.verify_take_photo, "field 'mVerifyTakePhoto'");
  }

  /**
   * Nulls all three fields, so no view reference outlives the unbound layout.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mVerifyTakePhoto = null;
  }
}
