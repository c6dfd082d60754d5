/*
 * Shows a list of fields, one row per FieldInfoModel, and opens a field's detail screen when a row
 * is tapped. Callers fill the list with addFields and empty it with clearFields, and each call
 * redraws the whole list. The RecyclerView then builds rows through createItemViewHolder and fills
 * them through bindField. The Context given to the constructor is cast to BaseActivity for both
 * image loading and navigation, so it must be a BaseActivity.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地列表适配器
 */
public class FieldAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given. bindField and openFieldDetail cast it to BaseActivity, so any other Context
     * type throws a ClassCastException on the first bind.
     */
    private Context context;
    /**
     * Rows in display order: position n in the RecyclerView is index n here.
     */
    private List<FieldInfoModel> fields;
    private LayoutInflater inflater;

    public FieldAdapter(Context context) {
        this.context = context;
        this.fields = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a FieldViewHolder.
        bindField((FieldViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    public void addFields(List<FieldInfoModel> datas) {
        // Appends without checking for repeats, so a model added twice shows twice. The whole list
        // is then redrawn, not just the new range.
        fields.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clearFields() {
        fields.clear();
        notifyDataSetChanged();
    }

    public FieldViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params resolve.
        View view = inflater.inflate(R.layout.item_venues_field, parent, false);
        return new FieldViewHolder(view);
    }

    public void bindField(FieldViewHolder holder, int position) {

        // Final so that the click listener holds this model itself, not a position to look up
        // later.
        final FieldInfoModel field = fields.get(position);

        //场地头像
        GlideImageLoader.getInstance().loadImageWithPlaceholder((BaseActivity)context,field.getSavatar(),holder.avatarView,R.mipmap.defalut_field_list_image);

        //场地名
        holder.numText.setText(field.getPlayFieldName());

        //场地说明
        holder.explainText.setText(String.format(context.getString(R.string.dot),field.getPlayFieldTypeStr(),field.getFieldGrassTypeStr()));

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFieldDetail(field);
            }
        });
    }

    class FieldViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView typeText;
        TextView numText;
        TextView explainText;

        public FieldViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.venues_field_avatar);
            typeText = (TextView) itemView.findViewById(R.id.venues_field_type);
            numText = (TextView) itemView.findViewById(R.id.venues_field_num);
            explainText = (TextView) itemView.findViewById(R.id.venues_field_explain);
        }
    }

    private void openFieldDetail(FieldInfoModel field) {
        Bundle bundle = new Bundle();
        bundle.putInt("fieldId",field.getId());
        // For a field named A of type B on grass C this gives "A B C". The next key joins gym and
        // field as "Gym:A".
        bundle.putString("fieldName", field.getPlayFieldName() + " " + field.getPlayFieldTypeStr() + " " + field.getFieldGrassTypeStr());
        bundle.putString("gymAndFieldName", field.getGymName() + ":" + field.getPlayFieldName());
        ((BaseActivity) context).navigateTo(FieldDetailActivity.class, bundle);
    }
}
