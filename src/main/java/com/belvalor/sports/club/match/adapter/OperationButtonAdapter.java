/*
 * Shows a set of text buttons, one per label string, and reports each tap by passing the tapped
 * label back to a listener. setLabels replaces the whole label list and refreshes every button.
 * The listener tells operations apart by that string alone.
 */
package com.belvalor.sports.club.match.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class OperationButtonAdapter extends RecyclerView.Adapter {

    private List<String> labels;
    private OperationClickListener listener;

    public OperationButtonAdapter() {
        labels = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: the old labels are cleared before the new ones are copied in.
     */
    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OperationButtonViewHolder) holder, position);
    }

    public OperationButtonViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activities_operation_button, parent, false);

        return new OperationButtonViewHolder(itemView);
    }

    public void bindHolder(final OperationButtonViewHolder holder, final int position) {
        holder.label.setText(labels.get(position));
        // The label is read from the list again at tap time using the bound position. setLabels
        // refreshes every row, so that position points into the current list.
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) listener.onOperationClick(labels.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    //操作点击接口
    public void setOnOperationClickListener(OperationClickListener listener) {
        this.listener = listener;
    }

    public interface OperationClickListener {
        void onOperationClick(String s);
    }

    /**
     * Each button row holds a single TextView.
     */
    public static class OperationButtonViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView label;

        public OperationButtonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.label = (TextView) itemView.findViewById(R.id.operation_button);
        }
    }
}
