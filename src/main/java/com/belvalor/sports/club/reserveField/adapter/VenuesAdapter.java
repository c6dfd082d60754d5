/*
 * Shows a list of venues, one row per FieldInfoModel, with image, name, relationship, type, city
 * and distance. addVenues and clearVenues change the list and redraw it. bindVenue fills each row
 * and sets up two taps: the row opens the venue's detail screen with the whole model, and the
 * distance row passes the venue's coordinates, name and address to UiUtils.openMap. The Context
 * must be a BaseActivity, since image loading, navigation and the map call all cast it.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.reserveField.activity.VenuesDetailActivity;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆列表适配器
 */
public class VenuesAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. They use the same FieldInfoModel type as the field list.
     */
    private List<FieldInfoModel> venues;
    private Context context;
    private LayoutInflater inflater;

    public VenuesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        venues = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVenue((VenuesViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    public void addVenues(List<FieldInfoModel> datas) {
        // Appends without removing repeats, then redraws the whole list.
        venues.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clearVenues() {
        venues.clear();
        notifyDataSetChanged();
    }

    public VenuesViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_venues, parent, false);
        return new VenuesViewHolder(view);
    }

    public void bindVenue(VenuesViewHolder holder, int position) {

        final FieldInfoModel venue = venues.get(position);

        //头像
        GlideImageLoader.getInstance().loadImageWithPlaceholder((BaseActivity)context,venue.getSavatar(),holder.avatarView,R.mipmap.defalut_field_list_image);

        //名称
        holder.nameText.setText(venue.getGymName());

        //场馆关系
        holder.relationText.setText(venue.getRelationShipStr());

        //场地类型
        holder.typeText.setText(venue.getGymTypeStr());

        //地址
        holder.locationText.setText(venue.getCityName());

        //场地类型背景颜色
        setFieldTypeColor(venue.getGymType(), holder.typeText);

        //距离
        String distance;
        // Up to and including 0.1 km, the meter value is shown: distKm 0.08 with distMeter 80
        // gives "80m", while distKm 2.5 gives "2.5km". Zero or negative km also gets the meter
        // text.
        if (venue.getDistKm() <= 0.1) {
            distance = venue.getDistMeter() + "m";
        } else {
            distance = venue.getDistKm() + "km";
        }
        holder.distanceText.setText(distance);

        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVenueDetail(venue);
            }
        });

        //距离一行点击
        holder.distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This layout is found inside the row and has its own listener, so taps on it open
                // the map and do not reach openVenueDetail.
                UiUtils.openMap((BaseActivity) context,new LatLng(venue.getLat(),venue.getLng()),venue.getGymName(),venue.getAddress());
            }
        });
    }

    class VenuesViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameText;
        TextView relationText;
        TextView typeText;
        TextView locationText;
        TextView distanceText;

        LinearLayout distanceLayout;

        public VenuesViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.venues_avatar);
            nameText = (TextView) itemView.findViewById(R.id.venues_name);
            relationText = (TextView) itemView.findViewById(R.id.venues_gym_relations);
            typeText = (TextView) itemView.findViewById(R.id.venues_gym_type);
            locationText = (TextView) itemView.findViewById(R.id.venues_location);
            distanceText = (TextView) itemView.findViewById(R.id.venues_distance);
            distanceLayout = (LinearLayout) itemView.findViewById(R.id.distance_layout);

        }
    }

    //跳到场馆详情页
    private void openVenueDetail(FieldInfoModel venue) {
        Bundle bundle = new Bundle();
        // putSerializable needs FieldInfoModel to be Serializable. The detail screen gets the
        // whole model under this key, not just an id.
        bundle.putSerializable("venuesDetailModel", venue);

        ((BaseActivity) context).navigateTo(VenuesDetailActivity.class, bundle);
    }

    /**
     * 根据场地的类型设置背景色
     */
    private void setFieldTypeColor(int fieldType, TextView textView) {

        // The cast requires the type label's background to be a GradientDrawable. Drawables loaded
        // from the same resource share state, and mutate gives this row its own copy, so
        // recoloring one label does not recolor the others.
        GradientDrawable linearLayout = (GradientDrawable) textView.getBackground().mutate();

        // Only type codes 1, 2 and 3 get a type color. Any other code tints the shape
        // with the default color resource.
        switch (fieldType) {

            case 2://公园
                linearLayout.setColor(context.getResources().getColor(R.color.field_type_park));
                break;

            case 3://校园
                linearLayout.setColor(context.getResources().getColor(R.color.field_type_schoolyard));
                break;

            case 1://乡村
                linearLayout.setColor(context.getResources().getColor(R.color.field_type_countryside));
                break;

            default:
                linearLayout.setColor(context.getResources().getColor(R.color.field_type_default));
                break;
        }
    }
}
