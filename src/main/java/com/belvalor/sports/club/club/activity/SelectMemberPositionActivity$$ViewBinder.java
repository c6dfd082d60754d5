/*
 * Connects five view fields of SelectMemberPositionActivity to its inflated layout, including the
 * hint text view. bind finds each required view by resource id and casts it into its field. unbind
 * nulls all five fields, so the activity drops its references to those views once it is unbound.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SelectMemberPositionActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.SelectMemberPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, when the layout lacks an id; castView gives
    // the view the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.mp_recycler, "field 'mMpRecycler'");
    target.mMpRecycler = finder.castView(view, R.id.mp_recycler, "field 'mMpRecycler'");
    view = finder.findRequiredView(source, R.id.mp_select_hint, "field 'mMpSelectHint'");
    target.mMpSelectHint = finder.castView(view, R.id.mp_select_hint, "field 'mMpSelectHint'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mMpRecycler = null;
    target.mMpSelectHint = null;
  }
}
