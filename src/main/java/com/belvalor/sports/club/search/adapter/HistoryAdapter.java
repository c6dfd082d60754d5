/*
 * Acts as the RecyclerView adapter for search history: it draws each keyword it holds with the
 * item_search_history layout and reports taps through OnHistoryItemClickListener. Rows come only
 * from addHistories, which appends to what is already held, so showing a fresh list means calling
 * clear and then addHistories. Both methods notify the whole data set.
 */
package com.belvalor.sports.club.search.adapter;

import android.content.Context;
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
 * 搜索历史: one row per recent keyword, newest first; a tap hands the keyword to the listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    private Context context;
    /**
     * Owned by the adapter; addHistories copies entries into it, so later changes to the caller's
     * list are not seen.
     */
    private List<String> histories = new ArrayList<>();
    private OnHistoryItemClickListener listener;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        histories.clear();
        notifyDataSetChanged();
    }

    public void addHistories(List<String> histories) {
        // Appends rather than replaces; a null argument throws from ArrayList.addAll before
        // anything is added.
        this.histories.addAll(histories);
        notifyDataSetChanged();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached (false), because
        // RecyclerView attaches rows itself.
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // Final so the click listener below keeps this binding's keyword; a recycled row gets a
        // new listener when it is rebound.
        final String keyword = histories.get(position);
        holder.keyword.setText(keyword);
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The listener is read at click time, so one set after binding still takes effect;
                // with none set, a tap does nothing.
                if (listener != null) {
                    listener.onHistoryItemClick(keyword);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView keyword;

        HistoryHolder(View itemView) {
            super(itemView);
            // The label is looked up once per holder, so binding only sets its text.
            keyword = (TextView) itemView.findViewById(R.id.history_keyword);
        }
    }

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(String keyword);
    }
}
