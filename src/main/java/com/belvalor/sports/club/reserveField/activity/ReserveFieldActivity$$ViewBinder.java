/*
 * Binds a ReserveFieldActivity to its layout: bind looks up thirteen views in the source by
 * resource id and stores each, cast to its field's type, on the target, and unbind sets those same
 * thirteen fields back to null.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * Typed on T so that any subclass of ReserveFieldActivity can reuse these assignments, since only
 * fields declared there are touched.
 */
public class ReserveFieldActivity$$ViewBinder<T extends ReserveFieldActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views must be present: findRequiredView fails with the quoted field description if an id is
   * missing from the source, so changing the layout ids means updating this method and the fields
   * together.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference reused for every lookup; each pair finds the view and then casts it to
    // the declared type of the field it fills.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'mRightButton'");
    target.mRightButton = finder.castView(view, R.id.right_button, "field 'mRightButton'");
    view = finder.findRequiredView(source, R.id.rf_date_list, "field 'mRfDateList'");
    target.mRfDateList = finder.castView(view, R.id.rf_date_list, "field 'mRfDateList'");
    view = finder.findRequiredView(source, R.id.rf_commit_order, "field 'mRfCommitOrder'");
    target.mRfCommitOrder = finder.castView(view, R.id.rf_commit_order, "field 'mRfCommitOrder'");
    view = finder.findRequiredView(source, R.id.rf_select_hint, "field 'mRfSelectHint'");
    target.mRfSelectHint = finder.castView(view, R.id.rf_select_hint, "field 'mRfSelectHint'");
    view = finder.findRequiredView(source, R.id.rf_show_price, "field 'mRfShowPrice'");
    target.mRfShowPrice = finder.castView(view, R.id.rf_show_price, "field 'mRfShowPrice'");
    view = finder.findRequiredView(source, R.id.rf_order_price, "field 'mRfOrderPrice'");
    target.mRfOrderPrice = finder.castView(view, R.id.rf_order_price, "field 'mRfOrderPrice'");
    view = finder.findRequiredView(source, R.id.rf_time_list, "field 'mRfTimeList'");
    target.mRfTimeList = finder.castView(view, R.id.rf_time_list, "field 'mRfTimeList'");
    view = finder.findRequiredView(source, R.id.rf_content_layout, "field 'mRfContentLayout'");
    target.mRfContentLayout = finder.castView(view, R.id.rf_content_layout, "field 'mRfContentLayout'");
    view = finder.findRequiredView(source, R.id.rf_state, "field 'mRfState'");
    target.mRfState = finder.castView(view, R.id.rf_state, "field 'mRfState'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rf_commit_order_layout, "field 'mRfCommitOrderLayout'");
    target.mRfCommitOrderLayout = finder.castView(view, R.id.rf_commit_order_layout, "field 'mRfCommitOrderLayout'");
    view = finder.findRequiredView(source, R.id.rf_commit_schedule, "field 'mRfCommitSchedule'");
    target.mRfCommitSchedule = finder.castView(view, R.id.rf_commit_schedule, "field 'mRfCommitSchedule'");
  }

  /**
   * Undoes bind by clearing each field it set, so the target stops holding the views once it is
   * released.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mRfDateList = null;
    target.mRfCommitOrder = null;
    target.mRfSelectHint = null;
    target.mRfShowPrice = null;
    target.mRfOrderPrice = null;
    target.mRfTimeList = null;
    target.mRfContentLayout = null;
    target.mRfState = null;
    target.mTvTitle = null;
    target.mRfCommitOrderLayout = null;
    target.mRfCommitSchedule = null;
  }
}
