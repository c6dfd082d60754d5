/*
 * Shows selectable labels in a RecyclerView and keeps each label's selected flag on the LabelModel
 * itself, so callers holding the same objects see the choice. loadLabels appends labels and fixes
 * the mode: single choice runs selectLabel, which clears every other label, and multiple choice
 * runs toggleLabel on the tapped label only. cancelable decides whether a second tap on the
 * selected label in single-choice mode clears it. selectLabelsByValue preselects labels from
 * stored text, and each bind draws a label as selected or not from its flag.
 */
package com.belvalor.sports.club.club.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter {

    private List<LabelModel> labels;

    private Context context;

    private OnLabelClickListener listener;

    /**
     * When true, at most one label is selected after each tap; when false, taps toggle labels
     * independently.
     */
    private boolean singleChoice;

    /**
     * Matters only in single-choice mode: it decides whether tapping the already selected label
     * clears it.
     */
    private boolean cancelable;

    public LabelAdapter() {
        labels = new ArrayList<>();
    }

    /**
     * Adds to any labels already held instead of replacing them. removeSelected clears the flag on
     * the passed-in objects before they are added, so earlier selections on those shared models
     * are lost. The context is kept for the colours used when binding.
     */
    public void loadLabels(List<LabelModel> labels, Context context, boolean isAll, boolean singleChoice, boolean cancelable, boolean removeSelected) {
        if (removeSelected) {
            for (int i = 0; i < labels.size(); i++) {
                labels.get(i).setSelected(false);
            }
        }
        this.context = context;
        this.singleChoice = singleChoice;
        this.cancelable = cancelable;
        this.labels.addAll(labels);
        if (!isAll) {
            // without isAll, the label keyed 99 is left out
            for (int i = 0; i < this.labels.size(); i++) {
                if (99 == this.labels.get(i).getKey()) {
                    this.labels.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks all labels: the tapped one is selected, or flipped when cancelable, and every other
     * one is cleared. For example, with cancelable true and label 2 selected, tapping 2 leaves
     * none selected, and tapping 0 selects 0 and clears 2.
     */
    private void selectLabel(int position) {
        for (int i = 0; i < labels.size(); i++) {
            if (i == position) {
                if (cancelable) {
                    if (labels.get(position).isSelected()) {
                        labels.get(position).setSelected(false);
                    } else {
                        labels.get(position).setSelected(true);
                    }
                } else {
                    labels.get(position).setSelected(true);
                }
            } else {
                labels.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Flips only the tapped label and leaves the others as they are.
     */
    private void toggleLabel(int position) {
        if (labels.get(position).isSelected()) {
            labels.get(position).setSelected(false);
        } else {
            labels.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks labels whose value matches the text and returns them. Text with '/' is split into
     * several values, so "A/B" selects the labels valued A and B; without '/' the whole text must
     * equal one value. Existing selections are not cleared first, and a label that matches twice
     * is returned twice.
     */
    public List<LabelModel> selectLabelsByValue(String labelValues) {
        List<LabelModel> labelList = new ArrayList<>();
        if (!labelValues.contains("/")) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).getValue().equals(labelValues)) {
                    labels.get(i).setSelected(true);
                    labelList.add(labels.get(i));
                }
            }
        } else {
            String[] values = labelValues.split("/");
            for (int i = 0; i < labels.size(); i++) {
                for (int j = 0; j < values.length; j++) {
                    if (labels.get(i).getValue().equals(values[j])) {
                        labels.get(i).setSelected(true);
                        labelList.add(labels.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
        return labelList;
    }

    public LabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
        return new LabelViewHolder(view);
    }

    public void bindLabelView(LabelViewHolder holder, final int position) {
        final LabelModel label = labels.get(position);
        // Selection and the callback run only when a listener is set, so with no listener taps
        // change nothing. The selection is updated first, so the listener sees the label's new
        // flag.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (singleChoice) {
                        selectLabel(position);
                    } else {
                        toggleLabel(position);
                    }
                    listener.onLabelClick(label);
                }
            }
        });
        holder.text.setText(label.getValue());
        // Both branches set background, text colour and icon, so a reused holder never keeps the
        // previous label's look.
        if (label.isSelected()) {
            holder.layout.setBackgroundResource(R.drawable.label_select_bg);
            // Colours come from the context stored by loadLabels, which therefore has to run
            // before rows are bound.
            holder.text.setTextColor(context.getResources().getColor(R.color.app_main_color));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setBackgroundResource(R.drawable.label_normal_bg);
            holder.text.setTextColor(context.getResources().getColor(R.color.text_color_deep));
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabelView((LabelViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        RelativeLayout layout;

        TextView text;

        ImageView selectIcon;

        public LabelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            layout = (RelativeLayout) rootView.findViewById(R.id.label_layout);
            selectIcon = (ImageView) rootView.findViewById(R.id.label_select_icon);
            text = (TextView) rootView.findViewById(R.id.label_text);
        }
    }

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a tap has updated the selection, with the tapped label.
     */
    public interface OnLabelClickListener {

        void onLabelClick(LabelModel label);
    }
}
