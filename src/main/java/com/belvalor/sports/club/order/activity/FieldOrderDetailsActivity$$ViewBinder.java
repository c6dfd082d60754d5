/*
 * Connects the order-detail screen's layout views to the activity's fields for Butter Knife. bind
 * looks up each view by resource id in the given source, casts it to the type of the matching
 * field and stores it on the target. unbind sets the same fields back to null. Both methods list
 * the same thirty fields in the same order, so a new @Bind field in the activity needs one line in
 * each.
 */
package com.belvalor.sports.club.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * T may be the activity or a subclass of it. The binder assigns the fields directly from another
 * class, so those fields cannot be private in the activity.
 */
public class FieldOrderDetailsActivity$$ViewBinder<T extends com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. It only carries each found view from findRequiredView to castView.
    View view;
    // castView infers its result type from the field being assigned, so no explicit cast is
    // written. Here the field is an ImageButton, and the next pair gets a TextView.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTtvTitle'");
    target.mTtvTitle = finder.castView(view, R.id.tv_title, "field 'mTtvTitle'");
    view = finder.findRequiredView(source, R.id.fod_state, "field 'mFodState'");
    target.mFodState = finder.castView(view, R.id.fod_state, "field 'mFodState'");
    view = finder.findRequiredView(source, R.id.fb_avatar, "field 'mFbAvatar'");
    target.mFbAvatar = finder.castView(view, R.id.fb_avatar, "field 'mFbAvatar'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mFbName'");
    target.mFbName = finder.castView(view, R.id.fb_name, "field 'mFbName'");
    view = finder.findRequiredView(source, R.id.fb_field_name, "field 'mFbFieldName'");
    target.mFbFieldName = finder.castView(view, R.id.fb_field_name, "field 'mFbFieldName'");
    view = finder.findRequiredView(source, R.id.fb_player_type, "field 'mFbPlayerType'");
    target.mFbPlayerType = finder.castView(view, R.id.fb_player_type, "field 'mFbPlayerType'");
    view = finder.findRequiredView(source, R.id.fb_field_grass_type, "field 'mFbFieldGrassType'");
    target.mFbFieldGrassType = finder.castView(view, R.id.fb_field_grass_type, "field 'mFbFieldGrassType'");
    view = finder.findRequiredView(source, R.id.fb_gym_relations, "field 'mFbGymRelations'");
    target.mFbGymRelations = finder.castView(view, R.id.fb_gym_relations, "field 'mFbGymRelations'");
    view = finder.findRequiredView(source, R.id.fb_gym_type, "field 'mFbGymType'");
    target.mFbGymType = finder.castView(view, R.id.fb_gym_type, "field 'mFbGymType'");
    view = finder.findRequiredView(source, R.id.fb_location, "field 'mFbLocation'");
    target.mFbLocation = finder.castView(view, R.id.fb_location, "field 'mFbLocation'");
    view = finder.findRequiredView(source, R.id.fb_address, "field 'mFbAddress'");
    target.mFbAddress = finder.castView(view, R.id.fb_address, "field 'mFbAddress'");
    view = finder.findRequiredView(source, R.id.fod_order_name, "field 'mFodOrderName'");
    target.mFodOrderName = finder.castView(view, R.id.fod_order_name, "field 'mFodOrderName'");
    view = finder.findRequiredView(source, R.id.fod_order_no, "field 'mFodOrderNo'");
    target.mFodOrderNo = finder.castView(view, R.id.fod_order_no, "field 'mFodOrderNo'");
    view = finder.findRequiredView(source, R.id.fod_order_date, "field 'mFodOrderDate'");
    target.mFodOrderDate = finder.castView(view, R.id.fod_order_date, "field 'mFodOrderDate'");
    view = finder.findRequiredView(source, R.id.fod_order_schedules_date, "field 'mFodOrderSchedulesDate'");
    target.mFodOrderSchedulesDate = finder.castView(view, R.id.fod_order_schedules_date, "field 'mFodOrderSchedulesDate'");
    // The activity fills this container with one inflated row per booked schedule, so the layout
    // must supply a LinearLayout under this id.
    view = finder.findRequiredView(source, R.id.fod_schedules_time_layout, "field 'mFodSchedulesTimeLayout'");
    target.mFodSchedulesTimeLayout = finder.castView(view, R.id.fod_schedules_time_layout, "field 'mFodSchedulesTimeLayout'");
    view = finder.findRequiredView(source, R.id.fod_order_field, "field 'mFodOrderField'");
    target.mFodOrderField = finder.castView(view, R.id.fod_order_field, "field 'mFodOrderField'");
    view = finder.findRequiredView(source, R.id.fod_order_field_location, "field 'mFodOrderFieldLocation'");
    target.mFodOrderFieldLocation = finder.castView(view, R.id.fod_order_field_location, "field 'mFodOrderFieldLocation'");
    view = finder.findRequiredView(source, R.id.fod_order_sum, "field 'mFodOrderSum'");
    target.mFodOrderSum = finder.castView(view, R.id.fod_order_sum, "field 'mFodOrderSum'");
    view = finder.findRequiredView(source, R.id.fod_order_status, "field 'mFodOrderStatus'");
    target.mFodOrderStatus = finder.castView(view, R.id.fod_order_status, "field 'mFodOrderStatus'");
    view = finder.findRequiredView(source, R.id.fod_content_layout, "field 'mFodContentLayout'");
    target.mFodContentLayout = finder.castView(view, R.id.fod_content_layout, "field 'mFodContentLayout'");
    view = finder.findRequiredView(source, R.id.fod_left_button, "field 'mFodLeftButton'");
    target.mFodLeftButton = finder.castView(view, R.id.fod_left_button, "field 'mFodLeftButton'");
    view = finder.findRequiredView(source, R.id.fod_right_button, "field 'mFodRightButton'");
    target.mFodRightButton = finder.castView(view, R.id.fod_right_button, "field 'mFodRightButton'");
    view = finder.findRequiredView(source, R.id.fod_order_real_pay, "field 'mFodOrderRealPay'");
    target.mFodOrderRealPay = finder.castView(view, R.id.fod_order_real_pay, "field 'mFodOrderRealPay'");
    view = finder.findRequiredView(source, R.id.fod_real_pay_layout, "field 'mFodRealPayLayout'");
    target.mFodRealPayLayout = finder.castView(view, R.id.fod_real_pay_layout, "field 'mFodRealPayLayout'");
    view = finder.findRequiredView(source, R.id.fod_top_info, "field 'mFodTopInfo'");
    target.mFodTopInfo = finder.castView(view, R.id.fod_top_info, "field 'mFodTopInfo'");
    view = finder.findRequiredView(source, R.id.fod_bottom_layout, "field 'mFodBottomLayout'");
    target.mFodBottomLayout = finder.castView(view, R.id.fod_bottom_layout, "field 'mFodBottomLayout'");
    view = finder.findRequiredView(source, R.id.fb_distance, "field 'mFbDistance'");
    target.mFbDistance = finder.castView(view, R.id.fb_distance, "field 'mFbDistance'");
    // The id distance_layout is bound to mLocationLayout, whose name does not follow the id. The
    // activity's @Bind annotation and its click switch both use R.id.distance_layout.
    view = finder.findRequiredView(source, R.id.distance_layout, "field 'mLocationLayout'");
    target.mLocationLayout = finder.castView(view, R.id.distance_layout, "field 'mLocationLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTtvTitle = null;
    target.mFodState = null;
    target.mFbAvatar = null;
    target.mFbName = null;
    target.mFbFieldName = null;
    target.mFbPlayerType = null;
    target.mFbFieldGrassType = null;
    target.mFbGymRelations = null;
    target.mFbGymType = null;
    target.mFbLocation = null;
    target.mFbAddress = null;
    target.mFodOrderName = null;
    target.mFodOrderNo = null;
    target.mFodOrderDate = null;
    target.mFodOrderSchedulesDate = null;
    target.mFodSchedulesTimeLayout = null;
    target.mFodOrderField = null;
    target.mFodOrderFieldLocation = null;
    target.mFodOrderSum = null;
    target.mFodOrderStatus = null;
    target.mFodContentLayout = null;
    target.mFodLeftButton = null;
    target.mFodRightButton = null;
    target.mFodOrderRealPay = null;
    target.mFodRealPayLayout = null;
    target.mFodTopInfo = null;
    target.mFodBottomLayout = null;
    target.mFbDistance = null;
    target.mLocationLayout = null;
  }
}
