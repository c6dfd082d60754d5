/*
 * Lists sports fields in a RecyclerView and opens the detail screen or a map for a tapped row.
 * Three setters change its behaviour. setFilterFieldId narrows incoming batches to one field,
 * setReserveFieldTag is forwarded to the detail screen, and setSchedule supplies a date and ids
 * that are forwarded only for the filtered field. The filter affects only batches added
 * afterwards, so set it before addFields. Binding fills the text, colours the gym-type badge by
 * type and formats the distance.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地适配器
 */

public class FieldListAdapter extends RecyclerView.Adapter<FieldListAdapter.FieldViewHolder> {
    /**
     * Used for resources, image loading and navigation.
     */
    private BaseActivity activity;
    private boolean reserveFieldTag;
    private List<FieldInfoModel> fields = new ArrayList<>();
    //field相关筛选
    private int filterFieldId = -1;
    /**
     * Zero means no date, and openFieldDetail then leaves the date extra out.
     */
    private  long scheduleDate;
    private String scheduleIds;

    public FieldListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void addFields(List<FieldInfoModel> fields) {
        // With a filter set, only the first model in the batch whose id matches is kept. For
        // filter 7 and a batch with ids 3, 7 and 9, only field 7 is added. A batch without 7 adds
        // nothing but still refreshes the list.
        if (filterFieldId != -1) {
            for (FieldInfoModel model : fields) {
                if (model.getId() == filterFieldId) {
                    this.fields.add(model);
                    break;
                }
            }
            notifyDataSetChanged();
            return;
        }

        // Without a filter the whole batch is appended, so repeated pages accumulate.
        this.fields.addAll(fields);
        notifyDataSetChanged();
    }

    public void clearFields() {
        fields.clear();
        notifyDataSetChanged();
    }

    //订场功能
    public void setReserveFieldTag(boolean reserveFieldTag) {
        this.reserveFieldTag = reserveFieldTag;
    }

    //field相关筛选
    public void setFilterFieldId(int filterFieldId) {
        this.filterFieldId = filterFieldId;
    }

    //geton场地的日程
    public void setSchedule(long millis, String schulesInfoIds) {
        this.scheduleDate = millis;
        this.scheduleIds = schulesInfoIds;
    }

    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FieldViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_field_list, parent, false);
        return new FieldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FieldViewHolder holder, int position) {
        bindField(holder, position);
    }

    public void bindField(FieldViewHolder holder, int position) {
        final FieldInfoModel field = fields.get(position);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, field.getSavatar(),
                holder.avatarView, R.mipmap.defalut_field_list_image);

        holder.nameView.setText(field.getGymName());
        holder.relationView.setText(field.getRelationShipStr());
        holder.playerTypeView.setText(field.getPlayFieldTypeStr());
        holder.fieldNameView.setText(field.getPlayFieldName());
        holder.grassTypeView.setText(field.getFieldGrassTypeStr());
        holder.gymTypeView.setText(field.getGymTypeStr());
        holder.addressView.setText(field.getAddress());
        holder.cityView.setText(field.getCityName());

        // Uses the numeric gym type, not the display string set just above.
        setFieldTypeColor(field.getGymType(), holder.gymTypeView);

        String distance;
        // Up to 0.1 km the metre value is shown with m, and above that the km value with km. So
        // 0.1 takes the metre branch, while 0.25 shows the km value.
        if (field.getDistKm() <= 0.1) {
            distance = field.getDistMeter() + "m";
        } else {
            distance = field.getDistKm() + "km";
        }
        holder.distanceView.setText(distance);

        // The detail screen gets fieldName as the field name, type and grass type joined by
        // spaces. It gets gymAndFieldName as the gym and field names joined by a colon, and a flag
        // that is true only when this row is the filtered field.
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //field相关筛选
                openFieldDetail(field.getId(),
                        field.getPlayFieldName() + " " + field.getPlayFieldTypeStr()
                                + " " + field.getFieldGrassTypeStr(),
                        field.getGymName() + ":" + field.getPlayFieldName(),
                        (filterFieldId == field.getId()));
            }
        });

        // Tapping the distance opens a map at the field's coordinates, labelled with its gym name
        // and address.
        holder.distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.openMap(activity, new LatLng(field.getLat(), field.getLng()),
                        field.getGymName(), field.getAddress());
            }
        });
    }

    /**
     * Types 1 to 3 recolor the existing background, which the cast requires to be a
     * GradientDrawable. Any other type recolors it with the default color.
     */
    private void setFieldTypeColor(int gymType, TextView imageView) {
        // mutate gives this view its own drawable state, so recolouring one row's badge does not
        // change other views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) imageView.getBackground().mutate();
        switch (gymType) {
            case 1:
                drawable.setColor(activity.getResources().getColor(R.color.field_type_countryside));
                break;
            case 2:
                drawable.setColor(activity.getResources().getColor(R.color.field_type_park));
                break;
            case 3:
                drawable.setColor(activity.getResources().getColor(R.color.field_type_schoolyard));
                break;
            default:
                drawable.setColor(activity.getResources().getColor(R.color.field_type_default));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    private void openFieldDetail(int fid, String fieldName, String gymAndFieldName, boolean filterField) {
        Bundle bundle = new Bundle();
        bundle.putInt("fieldId", fid);
        bundle.putString("fieldName", fieldName);
        bundle.putString("gymAndFieldName", gymAndFieldName);
        // Always sent; it is false unless setReserveFieldTag turned it on.
        bundle.putBoolean("reserveFieldTag", reserveFieldTag);
        // Schedule extras go only to the filtered field's detail, and each only when set: a zero
        // date or an empty ids string is left out.
        if (filterField) {
            if (scheduleDate != 0) {
                bundle.putLong("schulesInfoDate", scheduleDate);
            }
            if (!TextUtils.isEmpty(scheduleIds)) {
                bundle.putString("schulesInfoIds", scheduleIds);
            }
        }
        activity.navigateTo(FieldDetailActivity.class, bundle);
    }

    /**
     * Caches the row's views once per holder; rootView is the whole row and receives the detail
     * click.
     */
    public static class FieldViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarView;
        TextView nameView;
        TextView relationView;
        TextView playerTypeView;
        TextView fieldNameView;
        TextView grassTypeView;
        TextView gymTypeView;
        TextView cityView;
        TextView addressView;
        TextView distanceView;
        LinearLayout distanceLayout;

        public FieldViewHolder(View v) {
            super(v);
            this.rootView = v;
            avatarView = (ImageView) v.findViewById(R.id.fb_avatar);
            nameView = (TextView) v.findViewById(R.id.fb_name);
            fieldNameView = (TextView) v.findViewById(R.id.fb_field_name);
            playerTypeView = (TextView) v.findViewById(R.id.fb_player_type);
            grassTypeView = (TextView) v.findViewById(R.id.fb_field_grass_type);
            relationView = (TextView) v.findViewById(R.id.fb_gym_relations);
            gymTypeView = (TextView) v.findViewById(R.id.fb_gym_type);
            cityView = (TextView) v.findViewById(R.id.fb_location);
            addressView = (TextView) v.findViewById(R.id.fb_address);
            distanceView = (TextView) v.findViewById(R.id.fb_distance);
            distanceLayout = (LinearLayout) v.findViewById(R.id.distance_layout);
        }
    }
}
