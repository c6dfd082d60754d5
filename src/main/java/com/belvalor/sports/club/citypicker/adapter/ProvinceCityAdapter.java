/*
 * Backs a ListView with province or city entries, showing each name and colouring it by the
 * entry's selected flag. setCities replaces the whole list and records which row layout to use.
 * selectCity marks a single entry, and both methods refresh the list. getView reuses recycled rows
 * through a ViewHolder kept in the view tag.
 */
package com.belvalor.sports.club.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityAdapter extends BaseAdapter {
    private Context context;
    private List<ProvinceCity> cities;
    /**
     * Picks the row layout in getView: 1 uses item_citypicker, and any other value uses
     * item_popup_city_picker. Only setCities changes it.
     */
    private int level;

    public ProvinceCityAdapter(Context ctx) {
        context = ctx;
        cities = new ArrayList<>();
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list,
     * so later additions or removals on the argument do not show. The selected flags already on
     * the new entries are kept as they are.
     */
    public void setCities(List<ProvinceCity> strings, int type) {
        cities.clear();
        cities.addAll(strings);
        level = type;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on the entry at position and clears it on all others, so at most one entry is
     * selected. A position outside 0..size-1 matches nothing and clears every flag.
     */
    public void selectCity(int position) {
        for (int i = 0; i < cities.size(); i++) {
            if (i == position) {
                cities.get(position).setSelected(true);
            } else {
                cities.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    public ProvinceCity getCity(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The level is read only when a row is first inflated; a recycled view keeps the layout it
        // was created with.
        if (view == null) {
            if (level == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_citypicker, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.location_name);
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_popup_city_picker, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.item_pop_citypicker);
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProvinceCity city = cities.get(i);
        holder.nameView.setText(city.getName());
        // Selected entries take the app's main colour and others the deep text colour. Because
        // rows are recycled, both branches must set a colour or an old highlight would stay on a
        // reused row.
        if (city.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_deep));
        }
        return view;
    }


    public class ViewHolder {
        public TextView nameView;
    }
}
