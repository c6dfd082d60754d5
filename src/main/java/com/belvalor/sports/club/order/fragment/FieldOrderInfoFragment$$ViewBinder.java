/*
 * Binds the nineteen views of the field order detail layout onto the fragment's fields, and clears
 * them again. bind looks up each view by resource id in the given source through the ButterKnife
 * Finder, then casts it to the field's declared type. unbind sets the same fields back to null so
 * the fragment no longer holds those views. bind has to run after the layout exists and before any
 * code reads these fields, or the fragment meets null views.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * The type parameter lets subclasses of FieldOrderInfoFragment reuse this binder. The fields are
 * package-private, so this class, in the same package, can assign them directly.
 */
public class FieldOrderInfoFragment$$ViewBinder<T extends FieldOrderInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each found view is only needed until the
    // cast on the following line.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so a
    // layout that lacks any of these ids fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.foi_state, "field 'mFoiState'");
    // castView casts to the target field's type, here StateView. A view of another class under
    // this id fails at this point, and the quoted description names the field.
    target.mFoiState = finder.castView(view, R.id.foi_state, "field 'mFoiState'");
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
    view = finder.findRequiredView(source, R.id.fb_distance, "field 'mFbDistance'");
    target.mFbDistance = finder.castView(view, R.id.fb_distance, "field 'mFbDistance'");
    view = finder.findRequiredView(source, R.id.foi_order_name, "field 'mFoiOrderName'");
    target.mFoiOrderName = finder.castView(view, R.id.foi_order_name, "field 'mFoiOrderName'");
    view = finder.findRequiredView(source, R.id.foi_order_no, "field 'mFoiOrderNo'");
    target.mFoiOrderNo = finder.castView(view, R.id.foi_order_no, "field 'mFoiOrderNo'");
    view = finder.findRequiredView(source, R.id.foi_order_schedules_date, "field 'mFoiOrderSchedulesDate'");
    target.mFoiOrderSchedulesDate = finder.castView(view, R.id.foi_order_schedules_date, "field 'mFoiOrderSchedulesDate'");
    view = finder.findRequiredView(source, R.id.foi_schedules_time_layout, "field 'mFoiSchedulesTimeLayout'");
    target.mFoiSchedulesTimeLayout = finder.castView(view, R.id.foi_schedules_time_layout, "field 'mFoiSchedulesTimeLayout'");
    view = finder.findRequiredView(source, R.id.foi_pay, "field 'mFoiPay'");
    target.mFoiPay = finder.castView(view, R.id.foi_pay, "field 'mFoiPay'");
    view = finder.findRequiredView(source, R.id.foi_show_price, "field 'mFoiShowPrice'");
    target.mFoiShowPrice = finder.castView(view, R.id.foi_show_price, "field 'mFoiShowPrice'");
    view = finder.findRequiredView(source, R.id.foi_content_layout, "field 'mFoiContentLayout'");
    target.mFoiContentLayout = finder.castView(view, R.id.foi_content_layout, "field 'mFoiContentLayout'");
    // The description string spells the field as mFoiCanCanelHint, the same as the fragment, so
    // renaming the field means editing this text as well as the assignment.
    view = finder.findRequiredView(source, R.id.foi_can_cancel_hint, "field 'mFoiCanCanelHint'");
    target.mFoiCanCanelHint = finder.castView(view, R.id.foi_can_cancel_hint, "field 'mFoiCanCanelHint'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields bind assigned. A field added to bind needs its own null
    // line here, or the fragment keeps a reference to that view.
    target.mFoiState = null;
    target.mFbAvatar = null;
    target.mFbName = null;
    target.mFbFieldName = null;
    target.mFbPlayerType = null;
    target.mFbFieldGrassType = null;
    target.mFbGymRelations = null;
    target.mFbGymType = null;
    target.mFbLocation = null;
    target.mFbAddress = null;
    target.mFbDistance = null;
    target.mFoiOrderName = null;
    target.mFoiOrderNo = null;
    target.mFoiOrderSchedulesDate = null;
    target.mFoiSchedulesTimeLayout = null;
    target.mFoiPay = null;
    target.mFoiShowPrice = null;
    target.mFoiContentLayout = null;
    target.mFoiCanCanelHint = null;
  }
}
