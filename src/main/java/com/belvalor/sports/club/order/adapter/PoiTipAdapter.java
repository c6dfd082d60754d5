/*
 * Lists AMap input tips for an address search, showing each tip's name with its district and its
 * address. Tips are added with appendTips and removed with clearTips. A tap passes only the tip's
 * LatLonPoint to the OnTipSelectListener, not the tip itself, so the receiver gets coordinates
 * without the name.
 */
package com.belvalor.sports.club.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.belvalor.sports.club.R;

import java.util.ArrayList;
import java.util.List;

public class PoiTipAdapter extends RecyclerView.Adapter<PoiTipAdapter.TipViewHolder>{

    private List<Tip> tips;
    private Context context;
    private LayoutInflater inflater;
    private OnTipSelectListener listener;

    public PoiTipAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tips = new ArrayList<>();
    }

    /**
     * Appends to the current tips; call clearTips before showing results for a new query.
     */
    public void appendTips(List<Tip> tips){
        this.tips.addAll(tips);
        notifyDataSetChanged();
    }

    public void clearTips() {
        tips.clear();
        notifyDataSetChanged();
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public TipViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TipViewHolder(inflater.inflate(R.layout.item_poi_search_address, parent, false));
    }
    @Override
    public void onBindViewHolder(TipViewHolder holder, int position1) {
        bindItemViewHolder(holder, position1);

    }
    public void bindItemViewHolder(TipViewHolder holder, int position) {
        final Tip tip = tips.get(position);
        // Builds the title as the name followed by the district in parentheses; for example, name
        // "North Gym" and district "East" give "North Gym(East)". A null part prints as the word
        // null.
        holder.titleText.setText(tip.getName() + "(" + tip.getDistrict() + ")");
        holder.addressText.setText(tip.getAddress());
        // The listener is looked up when the row is tapped, so it may be set after binding; with
        // none set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getPoint is read when the row is tapped and passed on as it is; the listener
                    // receives whatever the tip holds.
                    listener.onPointSelected(tip.getPoint());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    public void setListener(OnTipSelectListener listener) {
        this.listener = listener;
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView addressText;

        public TipViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.poi_search_address);
            addressText = (TextView) itemView.findViewById(R.id.poi_search_address_detail);
        }
    }

    /**
     * Receives the coordinates of the tapped tip.
     */
    public interface OnTipSelectListener{
        void onPointSelected(LatLonPoint point);
    }
}
