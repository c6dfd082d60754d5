/*
 * Lists club card transactions in a RecyclerView, each row showing a kind, a signed amount
 * followed by the RMB string, and the creation time. addRecords appends to the adapter's own list
 * and redraws every row.
 */
package com.belvalor.sports.club.club.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.club.model.ClubCardTradeRecord;
import com.belvalor.sports.club.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends RecyclerView.Adapter {

    private List<ClubCardTradeRecord> records;

    private Context context;

    public TradeRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    public void addRecords(List<ClubCardTradeRecord> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public TradeRecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_vip_card_trade_record, parent, false);
        return new TradeRecordViewHolder(view);
    }

    /**
     * The status number picks the kind and sign: 1 buy, 2 recharge and 99 refund get a plus, and 3
     * consume gets a minus. For example, status 3 with amount 50 shows "-50" followed by the RMB
     * string. Other statuses leave the kind and sum as they are.
     */
    public void bindRecordView(TradeRecordViewHolder holder, int position) {
        ClubCardTradeRecord record = records.get(position);
        switch (record.getStatus()) {
            case 2:
                holder.type.setText(R.string.recharge);
                holder.sum.setText("+" + record.getAmount() + context.getString(R.string.RMB));
                break;
            case 3:
                holder.type.setText(R.string.consume);
                holder.sum.setText("-" + record.getAmount() + context.getString(R.string.RMB));
                break;
            case 99:
                holder.type.setText(R.string.refund);
                holder.sum.setText("+" + record.getAmount() + context.getString(R.string.RMB));
                break;
            case 1:
                holder.type.setText(R.string.buy);
                holder.sum.setText("+" + record.getAmount() + context.getString(R.string.RMB));
                break;
        }
        // The time is formatted with a fixed year-month-day hour:minute pattern.
        holder.time.setText(DateUtils.formatDate(record.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecordView((TradeRecordViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Holds one record row's views: kind, time and signed amount.
     */
    public static class TradeRecordViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView type;

        TextView time;

        TextView sum;

        public TradeRecordViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            type = (TextView) rootView.findViewById(R.id.trade_type);
            time = (TextView) rootView.findViewById(R.id.trade_time);
            sum = (TextView) rootView.findViewById(R.id.trade_sum);
        }
    }
}
