/*
 * Lists strings as checkboxes in a RecyclerView, with every box shown as checked. addItems appends
 * and clearItems empties the list, each refreshing the whole view, and getItems hands back the
 * backing list itself. The adapter keeps no checked state, so when a user changes a box the change
 * is not stored and is lost once the row is rebound.
 */
package com.belvalor.sports.club.certificateService.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belvalor.sports.club.R;

import java.util.ArrayList;
import java.util.List;

public class CheckableStringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public CheckableStringAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void addItems(List<String> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems(){
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<String> getItems(){
        return items;
    }

    public CheckableViewHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_sub, parent, false);
        return new CheckableViewHolder(view);
    }

    public void bindHolder(CheckableViewHolder vh, int pos){
        String model = items.get(pos);
        vh.checkBox.setText(model);
        // Checked is set on every bind, so a recycled row that the user unchecked shows as checked
        // again for its new string.
        vh.checkBox.setChecked(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CheckableViewHolder.
        bindHolder((CheckableViewHolder)holder, position);
    }

    class CheckableViewHolder extends RecyclerView.ViewHolder{

        CheckBox checkBox;
        public CheckableViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox)itemView.findViewById(R.id.sub_check);
        }
    }
}
