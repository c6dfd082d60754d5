/*
 * Shows wallet transaction records in a RecyclerView, one row per RecordModel. The records live in
 * an internal list that starts empty. addRecords appends to it and clear empties it, and each
 * triggers a full redraw. onCreateViewHolder and onBindViewHolder forward to createRecordHolder
 * and bindRecord, which inflate the row layout and fill its text fields. The amount sign and the
 * type badge colour are chosen from the record's income flag.
 */
package com.belvalor.sports.club.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.wallet.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<RecordModel> records;
    private Context context;

    public RecordAdapter(Context context){
        this.context = context;
        this.records = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends after the existing rows rather than replacing them, so showing a fresh list needs
     * clear first.
     */
    public void addRecords(List<RecordModel> records){
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void clear(){
        this.records.clear();
        notifyDataSetChanged();
    }

    /**
     * Inflates item_wallet_record without attaching it, and leaves attaching to the RecyclerView.
     */
    public RecordViewHolder createRecordHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_wallet_record,parent,false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void bindRecord(final RecordViewHolder holder, int position){
        RecordModel model = records.get(position);
        holder.typeView.setText(model.getTradeTypeStr());
        holder.channelView.setText(model.getTradeChannelStr());
        // Update time is formatted as year-month-day and 24-hour time with seconds.
        holder.timeView.setText(DateUtils.formatDate(model.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
        // For any other income flag, the amount text stays empty and no background is set here.
        // With flag 1, an amount of 25 shows +25 on an orange badge; with flag 3 it shows -25 on
        // green.
        String amount = "";
        // income flag 1 is income, 2 and 3 are outgoing
        if(model.getIncomeFlag()==1){
            amount = "+"+model.getTradeAmount();
            holder.typeView.setBackgroundResource(R.drawable.shape_orange);
        }else if(model.getIncomeFlag()==2 || model.getIncomeFlag()==3){
            amount = "-"+model.getTradeAmount();
            holder.typeView.setBackgroundResource(R.drawable.shape_green);
        }
        holder.amountView.setText(amount);
        // The status line is built from the trade_status string resource, with the record's status
        // string as its format argument.
        holder.statusView.setText(context.getString(R.string.trade_status,model.getTradeStatusStr()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RecordViewHolder instances.
        bindRecord((RecordViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    /**
     * Holds the five text views of one row, looked up once, so binding reuses them.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView channelView;
        TextView timeView;
        TextView amountView;
        TextView statusView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.record_type);
            channelView = (TextView) itemView.findViewById(R.id.record_channel);
            timeView = (TextView) itemView.findViewById(R.id.record_time);
            amountView = (TextView) itemView.findViewById(R.id.record_money);
            statusView = (TextView) itemView.findViewById(R.id.record_status);
        }
    }
}
