/*
 * Connects ServiceOrderDetailActivity's view fields to the views of its layout and later clears
 * them. bind looks up each resource id in the source through the ButterKnife finder, casts the
 * found view to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. bind must run after the layout exists in source and before the activity reads any
 * field, and unbind only once the activity no longer needs them. Both methods must name the same
 * fields, so that no field still holds a view after unbinding.
 */
package com.belvalor.sports.club.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * T is bounded by ServiceOrderDetailActivity, so the assignments compile against that activity's
 * fields. Those fields have no access modifier, so this class must stay in the same package to
 * reach them.
 */
public class ServiceOrderDetailActivity$$ViewBinder<T extends ServiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each value is only needed between its
        // find and its cast.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source. A
        // layout missing any of these ids therefore breaks binding here, not later as a null
        // dereference. The quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        // castView converts the found View to the field's type, here ImageButton. An id attached
        // to a different widget class fails here, with the same field name in the message.
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.sod_count_down, "field 'sodCountDown'");
        target.sodCountDown = finder.castView(view, R.id.sod_count_down, "field 'sodCountDown'");
        view = finder.findRequiredView(source, R.id.sod_img, "field 'sodImg'");
        target.sodImg = finder.castView(view, R.id.sod_img, "field 'sodImg'");
        view = finder.findRequiredView(source, R.id.sod_name, "field 'sodName'");
        target.sodName = finder.castView(view, R.id.sod_name, "field 'sodName'");
        view = finder.findRequiredView(source, R.id.sod_service_name, "field 'sodServiceName'");
        target.sodServiceName = finder.castView(view, R.id.sod_service_name, "field 'sodServiceName'");
        view = finder.findRequiredView(source, R.id.sod_player_format, "field 'sodPlayerFormat'");
        target.sodPlayerFormat = finder.castView(view, R.id.sod_player_format, "field 'sodPlayerFormat'");
        view = finder.findRequiredView(source, R.id.sod_user_info_layout, "field 'sodUserInfoLayout'");
        target.sodUserInfoLayout = finder.castView(view, R.id.sod_user_info_layout, "field 'sodUserInfoLayout'");
        view = finder.findRequiredView(source, R.id.sod_desc_layout, "field 'sodDescLayout'");
        target.sodDescLayout = finder.castView(view, R.id.sod_desc_layout, "field 'sodDescLayout'");
        view = finder.findRequiredView(source, R.id.sod_price, "field 'sodPrice'");
        target.sodPrice = finder.castView(view, R.id.sod_price, "field 'sodPrice'");
        view = finder.findRequiredView(source, R.id.fod_order_name, "field 'fodOrderName'");
        target.fodOrderName = finder.castView(view, R.id.fod_order_name, "field 'fodOrderName'");
        view = finder.findRequiredView(source, R.id.fod_order_no, "field 'fodOrderNo'");
        target.fodOrderNo = finder.castView(view, R.id.fod_order_no, "field 'fodOrderNo'");
        view = finder.findRequiredView(source, R.id.fod_order_date, "field 'fodOrderDate'");
        target.fodOrderDate = finder.castView(view, R.id.fod_order_date, "field 'fodOrderDate'");
        view = finder.findRequiredView(source, R.id.fod_order_schedules_date, "field 'fodOrderSchedulesDate'");
        target.fodOrderSchedulesDate = finder.castView(view, R.id.fod_order_schedules_date, "field 'fodOrderSchedulesDate'");
        // Containers are bound the same way as text and image views. The activity only hides this
        // one at startup.
        view = finder.findRequiredView(source, R.id.fod_order_field_layout, "field 'fodOrderFieldLayout'");
        target.fodOrderFieldLayout = finder.castView(view, R.id.fod_order_field_layout, "field 'fodOrderFieldLayout'");
        view = finder.findRequiredView(source, R.id.fod_order_field_location, "field 'fodOrderFieldLocation'");
        target.fodOrderFieldLocation = finder.castView(view, R.id.fod_order_field_location, "field 'fodOrderFieldLocation'");
        view = finder.findRequiredView(source, R.id.fod_order_sum, "field 'fodOrderSum'");
        target.fodOrderSum = finder.castView(view, R.id.fod_order_sum, "field 'fodOrderSum'");
        view = finder.findRequiredView(source, R.id.fod_order_sum_name, "field 'fodOrderSumName'");
        target.fodOrderSumName = finder.castView(view, R.id.fod_order_sum_name, "field 'fodOrderSumName'");
        view = finder.findRequiredView(source, R.id.fod_real_pay_layout, "field 'fodRealPayLayout'");
        target.fodRealPayLayout = finder.castView(view, R.id.fod_real_pay_layout, "field 'fodRealPayLayout'");
        view = finder.findRequiredView(source, R.id.fod_order_status, "field 'fodOrderStatus'");
        target.fodOrderStatus = finder.castView(view, R.id.fod_order_status, "field 'fodOrderStatus'");
        view = finder.findRequiredView(source, R.id.sod_left_button, "field 'sodLeftButton'");
        target.sodLeftButton = finder.castView(view, R.id.sod_left_button, "field 'sodLeftButton'");
        view = finder.findRequiredView(source, R.id.sod_right_button, "field 'sodRightButton'");
        target.sodRightButton = finder.castView(view, R.id.sod_right_button, "field 'sodRightButton'");
        view = finder.findRequiredView(source, R.id.sod_bottom_layout, "field 'sodBottomLayout'");
        target.sodBottomLayout = finder.castView(view, R.id.sod_bottom_layout, "field 'sodBottomLayout'");
        // sodState is bound to the project's own StateView type. The cast target comes from the
        // field it is assigned to, so custom widgets need no special handling.
        view = finder.findRequiredView(source, R.id.sod_state, "field 'sodState'");
        target.sodState = finder.castView(view, R.id.sod_state, "field 'sodState'");
        view = finder.findRequiredView(source, R.id.sod_content, "field 'sodContent'");
        target.sodContent = finder.castView(view, R.id.sod_content, "field 'sodContent'");
    }

    /**
     * unbind touches no views and only drops references. After it runs, any activity code that
     * reads these fields would hit null.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.tvTitle = null;
        target.sodCountDown = null;
        target.sodImg = null;
        target.sodName = null;
        target.sodServiceName = null;
        target.sodPlayerFormat = null;
        target.sodUserInfoLayout = null;
        target.sodDescLayout = null;
        target.sodPrice = null;
        target.fodOrderName = null;
        target.fodOrderNo = null;
        target.fodOrderDate = null;
        target.fodOrderSchedulesDate = null;
        target.fodOrderFieldLayout = null;
        target.fodOrderFieldLocation = null;
        target.fodOrderSum = null;
        target.fodOrderSumName = null;
        target.fodRealPayLayout = null;
        target.fodOrderStatus = null;
        target.sodLeftButton = null;
        target.sodRightButton = null;
        target.sodBottomLayout = null;
        target.sodState = null;
        target.sodContent = null;
    }
}
