/*
 * RecyclerView adapter that shows a list of text labels as buttons and reports the label of the
 * tapped row to a single OnButtonClickListener. setItems replaces the whole list and refreshes the
 * view, onCreateViewHolder inflates the button row layout, and bindItem sets the text and click
 * handler for each position.
 */
package com.belvalor.sports.club.train.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：动态操作按钮列表
 */

public class OperationButtonAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private OnButtonClickListener listener;

    public OperationButtonAdapter() {
        items = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     * @param datas 数据集
     */
    public void setItems(List<String> datas) {
        // Copies the given entries into the adapter's own list, so later changes to datas do not
        // affect it; datas must not be null.
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ButtonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activities_operation_button, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ButtonViewHolder) holder, position);
    }

    /**
     * position is captured when the row is bound. On click, the label is looked up again by that
     * position, and the click is ignored when no listener is set.
     */
    public void bindItem(ButtonViewHolder holder, final int position) {
        holder.buttonText.setText(items.get(position));
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(items.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row root, which receives clicks, and the text view inside it.
     */
    public static class ButtonViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView buttonText;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            buttonText = (TextView) rootView.findViewById(R.id.operation_button);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and passing null stops click
     * reports.
     */
    public void setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {

        void onButtonClick(String text);
    }
}
