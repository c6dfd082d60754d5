/*
 * Connects the order-form fragment's fields to the views of its inflated layout and later releases
 * them. bind looks up each resource id in the source through the ButterKnife Finder, casts the
 * view it finds to the field's declared type and stores it on the target. unbind sets the same
 * twenty-five fields back to null. The two methods must stay in step: every field assigned in bind
 * is cleared in unbind, and the ids and field names here must match the @Bind annotations on the
 * fragment.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * Typed on T so the same binder serves the fragment or any subclass of it; the target's fields
 * must be visible from this package because they are written directly here.
 */
public class ServiceCreateOrderFragment$$ViewBinder<T extends ServiceCreateOrderFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder resolves each id against source, the view the fragment inflated. A missing id
     * stops binding at that point with an exception whose text is the quoted field description, so
     * fields after it stay unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each value is consumed by the cast or
        // assignment on the next line before it is overwritten.
        View view;
        // findRequiredView fails when the layout has no view with this id, and the quoted
        // description is what appears in that error; castView then converts the view to the
        // field's type and fails if the types do not match.
        view = finder.findRequiredView(source, R.id.sub_service_name, "field 'subServiceName'");
        target.subServiceName = finder.castView(view, R.id.sub_service_name, "field 'subServiceName'");
        view = finder.findRequiredView(source, R.id.sub_service_player_format, "field 'subServicePlayerFormat'");
        target.subServicePlayerFormat = finder.castView(view, R.id.sub_service_player_format, "field 'subServicePlayerFormat'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.sub_service_desc_layout, "field 'subServiceDescLayout'");
        target.subServiceDescLayout = finder.castView(view, R.id.sub_service_desc_layout, "field 'subServiceDescLayout'");
        view = finder.findRequiredView(source, R.id.sub_service_reserve_button, "field 'subServiceReserveButton'");
        target.subServiceReserveButton = finder.castView(view, R.id.sub_service_reserve_button, "field 'subServiceReserveButton'");
        view = finder.findRequiredView(source, R.id.sub_service_price, "field 'subServicePrice'");
        target.subServicePrice = finder.castView(view, R.id.sub_service_price, "field 'subServicePrice'");
        view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
        target.priceLayout = finder.castView(view, R.id.price_layout, "field 'priceLayout'");
        // subLine is declared as a plain View, so the lookup result is stored without a cast.
        view = finder.findRequiredView(source, R.id.sub_line, "field 'subLine'");
        target.subLine = view;
        view = finder.findRequiredView(source, R.id.sub_service_info, "field 'subServiceInfo'");
        target.subServiceInfo = finder.castView(view, R.id.sub_service_info, "field 'subServiceInfo'");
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
        view = finder.findRequiredView(source, R.id.service_create_order_place, "field 'serviceCreateOrderPlace'");
        target.serviceCreateOrderPlace = finder.castView(view, R.id.service_create_order_place, "field 'serviceCreateOrderPlace'");
        // The views ending in Click are the tappable rows around the place, date and time text
        // views; the fragment attaches its listener to these rows, not to the text views.
        view = finder.findRequiredView(source, R.id.service_create_order_place_click, "field 'serviceCreateOrderPlaceClick'");
        target.serviceCreateOrderPlaceClick = finder.castView(view, R.id.service_create_order_place_click, "field 'serviceCreateOrderPlaceClick'");
        // The field mSubmitOrder does not follow its id's name, so the description names the
        // field, which is what an error message must point to.
        view = finder.findRequiredView(source, R.id.service_create_order_submit, "field 'mSubmitOrder'");
        target.mSubmitOrder = finder.castView(view, R.id.service_create_order_submit, "field 'mSubmitOrder'");
        view = finder.findRequiredView(source, R.id.service_create_order_date, "field 'serviceCreateOrderDate'");
        target.serviceCreateOrderDate = finder.castView(view, R.id.service_create_order_date, "field 'serviceCreateOrderDate'");
        view = finder.findRequiredView(source, R.id.service_create_order_date_click, "field 'serviceCreateOrderDateClick'");
        target.serviceCreateOrderDateClick = finder.castView(view, R.id.service_create_order_date_click, "field 'serviceCreateOrderDateClick'");
        view = finder.findRequiredView(source, R.id.service_create_order_start_time, "field 'serviceCreateOrderStartTime'");
        target.serviceCreateOrderStartTime = finder.castView(view, R.id.service_create_order_start_time, "field 'serviceCreateOrderStartTime'");
        view = finder.findRequiredView(source, R.id.service_create_order_start_time_click, "field 'serviceCreateOrderStartTimeClick'");
        target.serviceCreateOrderStartTimeClick = finder.castView(view, R.id.service_create_order_start_time_click, "field 'serviceCreateOrderStartTimeClick'");
        view = finder.findRequiredView(source, R.id.service_create_order_end_time, "field 'serviceCreateOrderEndTime'");
        target.serviceCreateOrderEndTime = finder.castView(view, R.id.service_create_order_end_time, "field 'serviceCreateOrderEndTime'");
        view = finder.findRequiredView(source, R.id.service_create_order_end_time_click, "field 'serviceCreateOrderEndTimeClick'");
        target.serviceCreateOrderEndTimeClick = finder.castView(view, R.id.service_create_order_end_time_click, "field 'serviceCreateOrderEndTimeClick'");
    }

    /**
     * Clears every bound reference so the fragment holds no views once its view hierarchy is gone;
     * reading any of these fields after this call gives null.
     */
    @Override
    public void unbind(T target) {
        target.subServiceName = null;
        target.subServicePlayerFormat = null;
        target.topLayout = null;
        target.subServiceDescLayout = null;
        target.subServiceReserveButton = null;
        target.subServicePrice = null;
        target.priceLayout = null;
        target.subLine = null;
        target.subServiceInfo = null;
        target.corAvatar = null;
        target.corLevel = null;
        target.corName = null;
        target.corGender = null;
        target.corAge = null;
        target.corLocation = null;
        target.corRemark = null;
        target.serviceCreateOrderPlace = null;
        target.serviceCreateOrderPlaceClick = null;
        target.mSubmitOrder = null;
        target.serviceCreateOrderDate = null;
        target.serviceCreateOrderDateClick = null;
        target.serviceCreateOrderStartTime = null;
        target.serviceCreateOrderStartTimeClick = null;
        target.serviceCreateOrderEndTime = null;
        target.serviceCreateOrderEndTimeClick = null;
    }
}
