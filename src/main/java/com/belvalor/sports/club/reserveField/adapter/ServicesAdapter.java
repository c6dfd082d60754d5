/*
 * Shows the services offered at a field in a RecyclerView, each row an icon and a label taken from
 * a FieldServicesModel. addServices appends a batch and redraws the whole list. Nothing here
 * removes entries, so repeated calls accumulate rows.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.reserveField.model.FieldServicesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供服务适配器
 */

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {
    private List<FieldServicesModel> services = new ArrayList<>();

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void addServices(List<FieldServicesModel> services) {
        this.services.addAll(services);
        notifyDataSetChanged();
    }

    public ServiceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_field_services, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        bindService(holder, position);
    }

    public void bindService(ServiceViewHolder holder, int position) {
        final FieldServicesModel model = this.services.get(position);
        // getIconId is passed to setImageResource, so it must be a drawable resource id.
        holder.iconView.setImageResource(model.getIconId());
        holder.textView.setText(model.getText());
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Looks up the icon and text views once per holder; rootView holds the whole row.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        ImageView iconView;
        TextView textView;

        public ServiceViewHolder(View v) {
            super(v);
            this.rootView = v;

            iconView = (ImageView) v.findViewById(R.id.fs_icon);
            textView = (TextView) v.findViewById(R.id.fs_text);
        }
    }
}
