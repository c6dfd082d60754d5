/*
 * Shows field-booking orders in a RecyclerView, each row with gym, field, creation time, price,
 * status and up to two action buttons. Callers fill it page by page with appendOrders and reset it
 * with clearOrders. Binding picks which buttons show from the order's status code. The right
 * button leads to payment or evaluation screens through the host BaseActivity. The left button
 * asks a registered OnCancelListener to cancel, so the cancellation itself is left to the host.
 */
package com.belvalor.sports.club.order.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity;
import com.belvalor.sports.club.order.model.FieldOrderListModel;
import com.belvalor.sports.club.reserveField.activity.FieldEvaluationActivity;

import java.util.ArrayList;
import java.util.List;

public class FieldOrderAdapter extends RecyclerView.Adapter<FieldOrderAdapter.FieldOrderViewHolder> {

    /**
     * Host screen, used for string resources and for navigateTo when a row or button is tapped.
     */
    private BaseActivity activity;
    private List<FieldOrderListModel> orders;
    private OnCancelListener cancelListener;

    public FieldOrderAdapter(BaseActivity activity) {
        orders = new ArrayList();
        this.activity = activity;
    }

    /**
     * Adds to the end of the current list rather than replacing it, so a caller loading a fresh
     * first page must call clearOrders first. The whole list is redrawn.
     */
    public void appendOrders(List<FieldOrderListModel> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void clearOrders() {
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public FieldOrderViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public FieldOrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field_order, parent, false);
        return new FieldOrderViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(FieldOrderViewHolder holder, int position) {
        bindItemViewHolder(holder, position);

    }

    public void bindItemViewHolder(FieldOrderViewHolder holder, int position) {
        // The order is captured final so each click listener acts on the order bound at this
        // moment. Listeners are replaced on every bind, so a recycled holder never keeps the
        // previous order's actions.
        final FieldOrderListModel order = orders.get(position);
        holder.gymName.setText(order.getGym_name());
        holder.createTime.setText(DateUtils.formatDate(order.getCreate_time(), "MM/dd HH:mm"));
        // The amount is formatted by DensityUtils.formatNumber and followed by the RMB string
        // resource.
        holder.priceText.setText(DensityUtils.formatNumber(order.getAmount())
                + activity.getString(R.string.RMB));
        holder.fieldName.setText(order.getPlay_field_name());
        holder.statusText.setText(order.getBookedStatusStr());

        holder.rootView.setOnClickListener(new ViewClickListener(){
            @Override
            public void onViewClick(View v) {
                openOrderDetail(order.getOrder_id());
            }
        });

        holder.rightButton.setOnClickListener(new ViewClickListener(){
            @Override
            public void onViewClick(View v) {
                // Any status other than 100 tries payment, which opens only if isCanPay is 1 and
                // passes the order's price as the total. Status 100 opens evaluation instead. The
                // switch below decides whether this button is visible at all.
                if (order.getStatus() != 100) {
                    if (order.getIsCanPay() == 1) {
                        openPayment(order.getOrder_id(), order.getPrice());
                    }else {
                        UiUtils.showToast(activity.getString(R.string.cannot_pay_order));
                    }
                }else if (order.getStatus() == 100){
                    openEvaluation(order.getOrder_id());
                }
            }
        });
        holder.leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Cancelling needs isCanCancel equal to 1. With no listener set, a permitted
                // cancel tap does nothing.
                if (order.getIsCanCancel() == 1) {
                    if (cancelListener != null) {
                        cancelListener.onCancel(order.getOrder_id() );
                    }
                }else {
                    UiUtils.showToast(activity.getString(R.string.cannot_cancel_order));
                }
            }
        });

        // Every branch sets the visibility of all three views because holders are recycled;
        // leaving one out would show a button left over from another row. Statuses 1 and 2 show
        // both buttons with the happy_pay text, 90 and 99 show only the left button, and 100 shows
        // only the right button with the order_comment text. Any other status hides the bottom
        // bar.
        switch (order.getStatus()) {
            case 100:
                holder.leftButton.setVisibility(View.GONE);
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setText(R.string.order_comment);
                holder.bottomLayout.setVisibility(View.VISIBLE);

                break;
            case 90:
            case 99:
                holder.leftButton.setVisibility(View.VISIBLE);
                holder.rightButton.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                holder.leftButton.setVisibility(View.VISIBLE);
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setText(R.string.happy_pay);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                break;
            default:
                holder.bottomLayout.setVisibility(View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.rightButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Each navigation passes the order id under the key fieldOrderId; payment also passes the
     * total as fieldOrderTotalAmount.
     */
    private void openOrderDetail(String fieldOrderId) {
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", fieldOrderId);
        activity.navigateTo(FieldOrderDetailsActivity.class, bundle);
    }

    private void openPayment(String fieldOrderId, double fieldOrderTotalAmount) {
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", fieldOrderId);
        bundle.putDouble("fieldOrderTotalAmount", fieldOrderTotalAmount);
        activity.navigateTo(FieldOrderActivity.class, bundle);
    }
    private void openEvaluation(String fieldOrderId) {
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", fieldOrderId);
        activity.navigateTo(FieldEvaluationActivity.class, bundle);
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Implemented by the host to carry out the cancel request for the given order id.
     */
    public interface OnCancelListener {
        void onCancel(String fieldOrderId );
    }

    public static class FieldOrderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView gymName;
        TextView createTime;
        TextView priceText;
        TextView fieldName;
        TextView statusText;
        TextView rightButton;
        TextView leftButton;
        RelativeLayout bottomLayout;

        public FieldOrderViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            gymName = (TextView) itemView.findViewById(R.id.fo_name);
            createTime = (TextView) itemView.findViewById(R.id.fo_order_date);
            fieldName = (TextView) itemView.findViewById(R.id.fo_field_name);
            statusText = (TextView) itemView.findViewById(R.id.fo_order_status);
            priceText = (TextView) itemView.findViewById(R.id.fo_order_price);

            rightButton = (TextView) itemView.findViewById(R.id.fo_right_button);
            leftButton = (TextView) itemView.findViewById(R.id.fo_left_button);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
        }
    }
}
