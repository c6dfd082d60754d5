/*
 * Shows groups of labels, one row per group with its title and a three-column grid of labels run
 * by a fresh LabelAdapter in single-choice, cancelable mode. The groups' LabelModel objects are
 * shared with those inner adapters, so a choice made in a grid sets a flag on the same object that
 * selectLabelsByKeys sets. Taps in any grid go to one OnLabelSelectedListener together with the
 * group's position.
 */
package com.belvalor.sports.club.club.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class LabelGroupAdapter extends RecyclerView.Adapter {

    private List<LabelArrModel> groups;

    private Context context;

    private OnLabelSelectedListener listener;

    public LabelGroupAdapter() {
        groups = new ArrayList<>();
    }

    /**
     * Every incoming label is unselected before being appended, so any preselection has to come
     * afterwards through selectLabelsByKeys.
     */
    public void loadGroups(List<LabelArrModel> groups, Context context) {
        for (LabelArrModel model : groups) {
            for (LabelModel labelModel : model.getLabels()) {
                labelModel.setSelected(false);
            }
        }
        this.context = context;
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Marks labels whose numeric key appears in a comma-separated string such as "3,7" or "3", and
     * returns the matches keyed by group index. The result holds one label per group: when several
     * keys fall in the same group, all of them are flagged, but the last match in that group's
     * label order replaces the earlier ones. Each key must parse as an integer, or parseInt
     * throws.
     */
    public SparseArray<LabelModel> selectLabelsByKeys(String labelKeys) {
        SparseArray<LabelModel> labels = new SparseArray<>();
        if (labelKeys.contains(",")) {
            String[] keys = labelKeys.split("[,]");
            for (int i = 0; i < groups.size(); i++) {
                LabelArrModel model = groups.get(i);
                for (LabelModel labelModel : model.getLabels()) {
                    for (int j = 0; j < keys.length; j++) {
                        if (labelModel.getKey() == Integer.parseInt(keys[j])) {
                            labelModel.setSelected(true);
                            labels.put(i, labelModel);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < groups.size(); i++) {
                LabelArrModel model = groups.get(i);
                for (LabelModel labelModel : model.getLabels()) {
                    if (labelModel.getKey() == Integer.parseInt(labelKeys)) {
                        labelModel.setSelected(true);
                        labels.put(i, labelModel);
                    }
                }
            }
        }
        notifyDataSetChanged();
        return labels;
    }

    public LabelGroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_label, parent, false);
        return new LabelGroupViewHolder(view);
    }

    public void bindGroupView(LabelGroupViewHolder holder, final int position) {
        final LabelArrModel group = groups.get(position);
        holder.title.setText(group.getKey());
        // A new inner adapter is made on every bind; its selection lives in the shared label
        // flags, so nothing is lost when a row is bound again.
        LabelAdapter adapter = new LabelAdapter();

        holder.labelRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        holder.labelRecycler.setAdapter(adapter);
        // isAll false drops any label keyed 99, single choice and cancelable are on, and
        // removeSelected false keeps flags already set, such as those from selectLabelsByKeys.
        adapter.loadLabels(group.getLabels(), context, false, true, true, false);

        // This inner listener is always set, so grid taps always change the selection even when no
        // outer listener exists; the outer call adds the group position.
        adapter.setListener(new LabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(LabelModel label) {
                if (listener != null) {
                    listener.onLabelSelected(label, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupView((LabelGroupViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class LabelGroupViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView title;

        RecyclerView labelRecycler;

        public LabelGroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = (TextView) rootView.findViewById(R.id.list_title);
            labelRecycler = (RecyclerView) rootView.findViewById(R.id.ml_recycler);
        }
    }

    public void setListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped label and its group's index, the same index used as key by
     * selectLabelsByKeys.
     */
    public interface OnLabelSelectedListener {

        void onLabelSelected(LabelModel label, int position);
    }

}
