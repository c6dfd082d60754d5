/*
 * Connects each ButterKnife-annotated view field of ServiceOrderConfirmFragment to its view in the
 * inflated layout, and later clears them. bind looks up each id in source through the finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null. The fragment's onDestroyView calls ButterKnife.unbind, which reaches unbind
 * here, so the fields are usable only between the two calls. Both methods cover the same
 * twenty-five fields, so adding or removing a bound view means editing both.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.RoundAngleImageView;

/**
 * Typed on T so it also serves subclasses of the fragment; ButterKnife finds this binder for a
 * target by the $$ViewBinder suffix on the class name.
 */
public class ServiceOrderConfirmFragment$$ViewBinder<T extends ServiceOrderConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails at once, naming the quoted field, if the layout lacks the id.
   * castView fails the same way if the view is not of the field's type. A layout rename therefore
   * shows up on the first bind rather than as a later null dereference.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value only matters until the cast that follows
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.service_order_confirm_pay, "field 'serviceOrderConfirmPay'");
    target.serviceOrderConfirmPay = finder.castView(view, R.id.service_order_confirm_pay, "field 'serviceOrderConfirmPay'");
    view = finder.findRequiredView(source, R.id.sub_service_name, "field 'subServiceName'");
    target.subServiceName = finder.castView(view, R.id.sub_service_name, "field 'subServiceName'");
    view = finder.findRequiredView(source, R.id.sub_service_player_format, "field 'subServicePlayerFormat'");
    target.subServicePlayerFormat = finder.castView(view, R.id.sub_service_player_format, "field 'subServicePlayerFormat'");
    view = finder.findRequiredView(source, R.id.sub_service_desc_layout, "field 'subServiceDescLayout'");
    target.subServiceDescLayout = finder.castView(view, R.id.sub_service_desc_layout, "field 'subServiceDescLayout'");
    view = finder.findRequiredView(source, R.id.sub_service_reserve_button, "field 'subServiceReserveButton'");
    target.subServiceReserveButton = finder.castView(view, R.id.sub_service_reserve_button, "field 'subServiceReserveButton'");
    view = finder.findRequiredView(source, R.id.sub_service_price, "field 'subServicePrice'");
    target.subServicePrice = finder.castView(view, R.id.sub_service_price, "field 'subServicePrice'");
    view = finder.findRequiredView(source, R.id.sub_line, "field 'subLine'");
    // subLine is declared as a plain View, so the found view is stored without a cast.
    target.subLine = view;
    view = finder.findRequiredView(source, R.id.sub_service_info, "field 'subServiceInfo'");
    target.subServiceInfo = finder.castView(view, R.id.sub_service_info, "field 'subServiceInfo'");
    // corAvatar's field type is RoundAngleImageView, so the cast checks against that custom class
    // rather than plain ImageView.
    view = finder.findRequiredView(source, R.id.cor_avatar, "field 'corAvatar'");
    target.corAvatar = finder.castView(view, R.id.cor_avatar, "field 'corAvatar'");
    view = finder.findRequiredView(source, R.id.cor_level, "field 'corLevel'");
    target.corLevel = finder.castView(view, R.id.cor_level, "field 'corLevel'");
    view = finder.findRequiredView(source, R.id.cor_name, "field 'corName'");
    target.corName = finder.castView(view, R.id.cor_name, "field 'corName'");
    view = finder.findRequiredView(source, R.id.cor_gender, "field 'corGender'");
    target.corGender = finder.castView(view, R.id.cor_gender, "field 'corGender'");
    view = finder.findRequiredView(source, R.id.cor_age, "field 'corAge'");
    target.corAge = finder.castView(view, R.id.cor_age, "field 'corAge'");
    view = finder.findRequiredView(source, R.id.cor_location, "field 'corLocation'");
    target.corLocation = finder.castView(view, R.id.cor_location, "field 'corLocation'");
    view = finder.findRequiredView(source, R.id.cor_remark, "field 'corRemark'");
    target.corRemark = finder.castView(view, R.id.cor_remark, "field 'corRemark'");
    view = finder.findRequiredView(source, R.id.fod_order_name, "field 'fodOrderName'");
    target.fodOrderName = finder.castView(view, R.id.fod_order_name, "field 'fodOrderName'");
    view = finder.findRequiredView(source, R.id.fod_order_no, "field 'fodOrderNo'");
    target.fodOrderNo = finder.castView(view, R.id.fod_order_no, "field 'fodOrderNo'");
    view = finder.findRequiredView(source, R.id.fod_order_date, "field 'fodOrderDate'");
    target.fodOrderDate = finder.castView(view, R.id.fod_order_date, "field 'fodOrderDate'");
    view = finder.findRequiredView(source, R.id.fod_order_schedules_date, "field 'fodOrderSchedulesDate'");
    target.fodOrderSchedulesDate = finder.castView(view, R.id.fod_order_schedules_date, "field 'fodOrderSchedulesDate'");
    view = finder.findRequiredView(source, R.id.fod_order_field_location, "field 'fodOrderFieldLocation'");
    target.fodOrderFieldLocation = finder.castView(view, R.id.fod_order_field_location, "field 'fodOrderFieldLocation'");
    view = finder.findRequiredView(source, R.id.fod_order_sum, "field 'fodOrderSum'");
    target.fodOrderSum = finder.castView(view, R.id.fod_order_sum, "field 'fodOrderSum'");
    // This layout and fodOrderFieldLayout are bound even though the fragment only ever hides them.
    view = finder.findRequiredView(source, R.id.fod_real_pay_layout, "field 'fodRealPayLayout'");
    target.fodRealPayLayout = finder.castView(view, R.id.fod_real_pay_layout, "field 'fodRealPayLayout'");
    view = finder.findRequiredView(source, R.id.fod_order_status, "field 'fodOrderStatus'");
    target.fodOrderStatus = finder.castView(view, R.id.fod_order_status, "field 'fodOrderStatus'");
    view = finder.findRequiredView(source, R.id.fod_order_field_layout, "field 'fodOrderFieldLayout'");
    target.fodOrderFieldLayout = finder.castView(view, R.id.fod_order_field_layout, "field 'fodOrderFieldLayout'");
    // The scroll view is bound last; the fragment switches its visibility to hide the whole page
    // until order detail arrives.
    view = finder.findRequiredView(source, R.id.service_order_confirm_sv, "field 'serviceOrderConfirmSv'");
    target.serviceOrderConfirmSv = finder.castView(view, R.id.service_order_confirm_sv, "field 'serviceOrderConfirmSv'");
  }

  /**
   * Drops every reference set in bind so the fragment holds no views once its view is destroyed;
   * listeners and visibility set on those views are not touched.
   */
  @Override
  public void unbind(T target) {
    target.serviceOrderConfirmPay = null;
    target.subServiceName = null;
    target.subServicePlayerFormat = null;
    target.subServiceDescLayout = null;
    target.subServiceReserveButton = null;
    target.subServicePrice = null;
    target.subLine = null;
    target.subServiceInfo = null;
    target.corAvatar = null;
    target.corLevel = null;
    target.corName = null;
    target.corGender = null;
    target.corAge = null;
    target.corLocation = null;
    target.corRemark = null;
    target.fodOrderName = null;
    target.fodOrderNo = null;
    target.fodOrderDate = null;
    target.fodOrderSchedulesDate = null;
    target.fodOrderFieldLocation = null;
    target.fodOrderSum = null;
    target.fodRealPayLayout = null;
    target.fodOrderStatus = null;
    target.fodOrderFieldLayout = null;
    target.serviceOrderConfirmSv = null;
  }
}
