/*
 * Shows service orders, each row combining order details (number, date, service and player type,
 * price, time range, address) with a person's profile (avatar, name, level icon, gender, age,
 * city, remarks). Rows are added with appendOrders and cleared with clearOrders, and a tap opens
 * the order's detail screen. The Context given to the constructor is cast to BaseActivity for
 * image loading and navigation, so it must be a BaseActivity.
 */
package com.belvalor.sports.club.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.order.activity.ServiceOrderDetailActivity;
import com.belvalor.sports.club.order.model.ServiceOrderModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderAdapter extends RecyclerView.Adapter<ServiceOrderAdapter.ServiceOrderViewHolder> {

    private List<ServiceOrderModel> orders;
    private Context context;
    private LayoutInflater inflater;

    public ServiceOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        orders = new ArrayList<>();
    }

    /**
     * Appends to the existing rows, so a refresh needs clearOrders first.
     */
    public void appendOrders(List<ServiceOrderModel> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void clearOrders() {
        this.orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public ServiceOrderViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public ServiceOrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_service_order, parent, false);
        return new ServiceOrderViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(ServiceOrderViewHolder holder, int position) {
        bindItemViewHolder(holder, position);

    }
    public void bindItemViewHolder(ServiceOrderViewHolder holder, int position) {
        final ServiceOrderModel order = orders.get(position);

        holder.orderNoText.setText(context.getString(R.string.order_no_format,order.getOrderId()));
        // Both null and zero count as no time and leave the date field blank. Otherwise the time
        // is formatted as yyyyMMdd inside order_date_format.
        if (order.getCreateTime() != null && order.getCreateTime() != 0) {
            holder.orderDateText.setText(context.getString(R.string.order_date_format, DateUtils.formatDate(order.getCreateTime(), "yyyyMMdd")));
        } else {
            holder.orderDateText.setText("");
        }
        // A recycled holder still holds the previous row's description views. They are removed
        // before addServiceDescs adds this order's, or entries would pile up.
        if (holder.descLayout.getChildCount() > 0) {
            holder.descLayout.removeAllViews();
        }

        holder.serviceTypeText.setText(order.getServiceTypeStr());
        holder.playerTypeText.setText(order.getPlayerTypeStr());
        // intValue drops the fraction; for example, a price of 128.9 shows as 128.
        holder.priceText.setText("" + order.getPrice().intValue());
        holder.timeRegionText.setText(order.getTimeRegion());
        holder.addressText.setText(order.getAddress());
        GlideImageLoader.getInstance().loadImageWithPlaceholder((BaseActivity)context,
                order.getSavatar(), holder.avatarView, 0);
        // The real name is preferred; the nickname is shown only when the real name is null or
        // empty.
        if (!TextUtils.isEmpty(order.getRealName())) {
            holder.nicknameText.setText(order.getRealName());
        }else {
            holder.nicknameText.setText(order.getNickName());
        }
        holder.ageText.setText(order.getAge() + "");
        holder.locationText.setText(order.getCityName());

        // A positive certificate start time switches to working_time_format, filled with the
        // certificate year and the remarks. Otherwise the remarks alone are shown, or temp_no when
        // they are empty.
        if (order.getCertificateBeginTime() > 0) {

            holder.remarkText.setText(context.getString(R.string.working_time_format, order.getCertificateYear(),order.getRemarks()));
        }else {
            holder.remarkText.setText(TextUtils.isEmpty(order.getRemarks()) ? context.getString(R.string.temp_no) : order.getRemarks());
        }
        // Gender 1 shows the man text; every other value shows the woman text.
        holder.genderText.setText(
                order.getGender() == 1 ? context.getString(R.string.man) : context.getString(R.string.woman));

        // The description area is hidden when there are no sub-type descriptions, so a null or
        // empty list takes no space.
        if (order.getServiceSubTypeStr() != null && order.getServiceSubTypeStr().size() > 0) {
            holder.descLayout.setVisibility(View.VISIBLE);
            UiUtils.addServiceDescs(holder.descLayout, order.getServiceSubTypeStr());
        }else {
            holder.descLayout.setVisibility(View.GONE);
        }

        // The level icon is set on every bind from the certificate type and level, so a recycled
        // row does not keep the previous person's icon.
        UiUtils.setLevelIcon(order.getCertificateType(), order.getCertificateLevel(), holder.levelIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail(order.getId());
            }
        });
    }

    /**
     * The detail screen gets the int id under serviceOrderPrimaryKeyID, not the order number shown
     * in the row.
     */
    private void openOrderDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("serviceOrderPrimaryKeyID", id);
        ((BaseActivity)context).navigateTo(ServiceOrderDetailActivity.class, bundle);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ServiceOrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderNoText;
        TextView orderDateText;
        TextView serviceTypeText;
        TextView playerTypeText;
        TextView priceText;
        LinearLayout descLayout;
        TextView timeRegionText;
        TextView addressText;
        TextView remarkText;

        ImageView avatarView;
        TextView nicknameText;
        ImageView levelIcon;
        TextView genderText;
        TextView ageText;
        TextView locationText;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);

            orderNoText = (TextView) itemView.findViewById(R.id.order_item_no);
            orderDateText = (TextView) itemView.findViewById(R.id.order_item_date);
            serviceTypeText = (TextView) itemView.findViewById(R.id.order_item_name);
            playerTypeText= (TextView) itemView.findViewById(R.id.order_item_player_format);
            priceText = (TextView) itemView.findViewById(R.id.order_item_price);
            descLayout = (LinearLayout) itemView.findViewById(R.id.order_item_desc_layout);
            timeRegionText = (TextView) itemView.findViewById(R.id.order_item_start_or_end_time);
            addressText = (TextView) itemView.findViewById(R.id.order_item_address);

            avatarView = (ImageView) itemView.findViewById(R.id.order_item_avatar);
            nicknameText = (TextView) itemView.findViewById(R.id.order_item_nickname);
            levelIcon = (ImageView) itemView.findViewById(R.id.order_item_level);
            genderText = (TextView) itemView.findViewById(R.id.order_item_gender);
            ageText = (TextView) itemView.findViewById(R.id.order_item_age);
            locationText = (TextView) itemView.findViewById(R.id.order_item_location);
            remarkText = (TextView) itemView.findViewById(R.id.order_item_remark);
        }
    }
}
