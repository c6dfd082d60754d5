/*
 * Connects EditTrainActivity's @Bind fields to the views in its layout. bind looks up each view id
 * in the source, casts the view to the field's declared type and assigns it to the target, and
 * unbind sets the same eleven fields back to null. bind must run before the activity touches any
 * of those fields, and the fields must not be used after unbind.
 */
package com.belvalor.sports.club.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class EditTrainActivity$$ViewBinder<T extends EditTrainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_edit_button, "field 'mEtEditButton'");
    target.mEtEditButton = finder.castView(view, R.id.et_edit_button, "field 'mEtEditButton'");
    view = finder.findRequiredView(source, R.id.et_show_type, "field 'mEtShowType'");
    target.mEtShowType = finder.castView(view, R.id.et_show_type, "field 'mEtShowType'");
    view = finder.findRequiredView(source, R.id.et_edit_type, "field 'mEtEditType'");
    target.mEtEditType = finder.castView(view, R.id.et_edit_type, "field 'mEtEditType'");
    view = finder.findRequiredView(source, R.id.et_edit_name, "field 'mEtEditName'");
    target.mEtEditName = finder.castView(view, R.id.et_edit_name, "field 'mEtEditName'");
    view = finder.findRequiredView(source, R.id.et_show_field, "field 'mEtShowField'");
    target.mEtShowField = finder.castView(view, R.id.et_show_field, "field 'mEtShowField'");
    view = finder.findRequiredView(source, R.id.et_edit_field, "field 'mEtEditField'");
    target.mEtEditField = finder.castView(view, R.id.et_edit_field, "field 'mEtEditField'");
    view = finder.findRequiredView(source, R.id.et_show_train_time, "field 'mEtShowTrainTime'");
    target.mEtShowTrainTime = finder.castView(view, R.id.et_show_train_time, "field 'mEtShowTrainTime'");
    view = finder.findRequiredView(source, R.id.et_show_member, "field 'mEtShowMember'");
    target.mEtShowMember = finder.castView(view, R.id.et_show_member, "field 'mEtShowMember'");
    view = finder.findRequiredView(source, R.id.et_edit_member, "field 'mEtEditMember'");
    target.mEtEditMember = finder.castView(view, R.id.et_edit_member, "field 'mEtEditMember'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mEtEditButton = null;
    target.mEtShowType = null;
    target.mEtEditType = null;
    target.mEtEditName = null;
    target.mEtShowField = null;
    target.mEtEditField = null;
    target.mEtShowTrainTime = null;
    target.mEtShowMember = null;
    target.mEtEditMember = null;
  }
}
