/*
 * Lists AMap PoiItem search results, each row showing the item's title and snippet. Results are
 * added with appendItems and removed with clearItems, and a tap hands the whole PoiItem to the
 * registered OnPoiItemSelectListener. It shares the row layout item_poi_search_address with
 * PoiTipAdapter.
 */
package com.belvalor.sports.club.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belvalor.sports.club.R;

import java.util.ArrayList;
import java.util.List;

public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.PoiItemViewHolder>{

    private List<PoiItem> items;
    private Context context;
    private LayoutInflater inflater;
    private OnPoiItemSelectListener listener;

    public PoiItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * Appends without clearing, so a new search must call clearItems first or the old results stay
     * above the new ones.
     */
    public void appendItems(List<PoiItem> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public PoiItemViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public PoiItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PoiItemViewHolder(inflater.inflate(R.layout.item_poi_search_address, parent, false));
    }
    @Override
    public void onBindViewHolder(PoiItemViewHolder holder, int position1) {
        bindItemViewHolder(holder, position1);

    }
    public void bindItemViewHolder(PoiItemViewHolder holder, int position) {
        final PoiItem item = items.get(position);

        // The listener is read at tap time, not at bind time, so setListener may be called after
        // rows are shown. With none set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        holder.titleText.setText(item.getTitle());
        holder.snippetText.setText(item.getSnippet());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnPoiItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class PoiItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView snippetText;

        public PoiItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.poi_search_address);
            snippetText = (TextView) view.findViewById(R.id.poi_search_address_detail);
        }
    }

    /**
     * Receives the full PoiItem of the tapped row, so the receiver has its title, snippet and any
     * other data the search returned.
     */
    public interface OnPoiItemSelectListener{
        void onItemSelected(PoiItem item);
    }
}
