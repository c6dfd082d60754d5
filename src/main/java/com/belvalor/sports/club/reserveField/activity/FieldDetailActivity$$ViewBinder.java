/*
 * Connects the field detail screen's widgets to its fields through ButterKnife. bind looks up each
 * of eighteen layout ids in the given source and casts the view found into the matching field of
 * the target. unbind sets those same eighteen fields back to null. bind needs the layout to be in
 * place already, because a lookup that finds no view fails with the field description passed
 * alongside it.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * Typed on the field detail activity, so each assignment reaches that activity's package-visible
 * view fields. The target T may be the activity itself or a subclass of it.
 */
public class FieldDetailActivity$$ViewBinder<T extends com.belvalor.sports.club.reserveField.activity.FieldDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup before its result is cast into the typed
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fd_pic_vp, "field 'mFdPicVp'");
    target.mFdPicVp = finder.castView(view, R.id.fd_pic_vp, "field 'mFdPicVp'");
    view = finder.findRequiredView(source, R.id.fd_pic_count, "field 'mFdPicCount'");
    target.mFdPicCount = finder.castView(view, R.id.fd_pic_count, "field 'mFdPicCount'");
    view = finder.findRequiredView(source, R.id.fd_tab_layout, "field 'mFdTabLayout'");
    target.mFdTabLayout = finder.castView(view, R.id.fd_tab_layout, "field 'mFdTabLayout'");
    view = finder.findRequiredView(source, R.id.fd_tab_vp, "field 'mFdTabVp'");
    target.mFdTabVp = finder.castView(view, R.id.fd_tab_vp, "field 'mFdTabVp'");
    view = finder.findRequiredView(source, R.id.fd_app_bar_layout, "field 'mFdAppBarLayout'");
    target.mFdAppBarLayout = finder.castView(view, R.id.fd_app_bar_layout, "field 'mFdAppBarLayout'");
    view = finder.findRequiredView(source, R.id.fd_reserve_button, "field 'mFdReserveButton'");
    target.mFdReserveButton = finder.castView(view, R.id.fd_reserve_button, "field 'mFdReserveButton'");
    view = finder.findRequiredView(source, R.id.fd_navigation, "field 'mFdNavigation'");
    target.mFdNavigation = finder.castView(view, R.id.fd_navigation, "field 'mFdNavigation'");
    view = finder.findRequiredView(source, R.id.fd_call, "field 'mFdCall'");
    target.mFdCall = finder.castView(view, R.id.fd_call, "field 'mFdCall'");
    view = finder.findRequiredView(source, R.id.fd_back_button, "field 'mFdBackButton'");
    target.mFdBackButton = finder.castView(view, R.id.fd_back_button, "field 'mFdBackButton'");
    view = finder.findRequiredView(source, R.id.fd_state, "field 'mFdState'");
    target.mFdState = finder.castView(view, R.id.fd_state, "field 'mFdState'");
    view = finder.findRequiredView(source, R.id.fd_state_layout, "field 'mFdStateLayout'");
    target.mFdStateLayout = finder.castView(view, R.id.fd_state_layout, "field 'mFdStateLayout'");
    view = finder.findRequiredView(source, R.id.fd_content, "field 'mFdContent'");
    target.mFdContent = finder.castView(view, R.id.fd_content, "field 'mFdContent'");
    view = finder.findRequiredView(source, R.id.fd_pic_desc_layout, "field 'mFdPicDescLayout'");
    target.mFdPicDescLayout = finder.castView(view, R.id.fd_pic_desc_layout, "field 'mFdPicDescLayout'");
    view = finder.findRequiredView(source, R.id.fd_toolbar, "field 'mFdToolbar'");
    target.mFdToolbar = finder.castView(view, R.id.fd_toolbar, "field 'mFdToolbar'");
    view = finder.findRequiredView(source, R.id.fd_evaluate, "field 'mFdEvaluate'");
    target.mFdEvaluate = finder.castView(view, R.id.fd_evaluate, "field 'mFdEvaluate'");
    view = finder.findRequiredView(source, R.id.fd_evaluate_score, "field 'mFdEvaluateScore'");
    target.mFdEvaluateScore = finder.castView(view, R.id.fd_evaluate_score, "field 'mFdEvaluateScore'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mFdPicVp = null;
    target.mFdPicCount = null;
    target.mFdTabLayout = null;
    target.mFdTabVp = null;
    target.mFdAppBarLayout = null;
    target.mFdReserveButton = null;
    target.mFdNavigation = null;
    target.mFdCall = null;
    target.mFdBackButton = null;
    target.mFdState = null;
    target.mFdStateLayout = null;
    target.mFdContent = null;
    target.mFdPicDescLayout = null;
    target.mFdToolbar = null;
    target.mFdEvaluate = null;
    target.mFdEvaluateScore = null;
  }
}
