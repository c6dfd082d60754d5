/*
 * Shows a strip of dates for booking, with at most one marked as selected. addDates appends the
 * given dates and then selects the first one. A tap first tells OnDateSelectListener which date
 * was tapped and then moves the selection there through selectDate. Each bind sets the week and
 * date text colors and the underline from the selected flag.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.reserveField.model.TopDateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定场地的顶部时间列表适配器
 */
public class TopDateAdapter extends RecyclerView.Adapter {

    /**
     * Date models in display order. Each model's selected flag sets its colors and underline.
     */
    private List<TopDateModel> dates = new ArrayList<>();
    private Context context;
    private OnDateSelectListener onDateSelectListener;

    public TopDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDateViewHolder((TopDateViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void addDates(List<TopDateModel> datas) {
        dates.addAll(datas);
        notifyDataSetChanged();

        // After every add, the selection moves back to the first date, even if another date was
        // selected before. On an empty list the loop in selectDate does nothing.
        selectDate(0);
    }

    /**
     * 清空
     */
    public void clearDates() {
        dates.clear();
        notifyDataSetChanged();
    }

    /**
     * 选择某个日期
     */
    private void selectDate(int position) {

        //选中当前，其他全部置为false
        for (int i = 0; i < dates.size(); i++) {

            // Walking the whole list clears any earlier pick, so at most one date stays selected.
            // A position outside the list leaves none selected.
            if (i == position) {
                dates.get(position).setSelected(true);
            } else {
                dates.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public TopDateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reserve_field_top_date, parent, false);
        return new TopDateViewHolder(view);
    }

    public void bindDateViewHolder(TopDateViewHolder holder, final int position) {

        final TopDateModel topDate = dates.get(position);

        //点击事件
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener runs before selectDate, so during the callback the flags still mark
                // the earlier date as selected.
                if (onDateSelectListener != null) {
                    onDateSelectListener.onDateSelected(topDate.getDate());
                }

                selectDate(position);
            }
        });

        //星期
        holder.weekText.setText(topDate.getWeek());
        holder.weekText.setTextColor(context.getResources().getColor(
                topDate.isSelected() ? R.color.app_main_color : R.color.text_color_deep));

        //日期
        long timeStamp = DateUtils.parseDate(topDate.getDate(),"yyyy-MM-dd");
        // The model's date is a yyyy-MM-dd string. It is turned into a timestamp and shown as a
        // two-digit month and day followed by 月 and 日.
        holder.dateText.setText(DateUtils.formatDate(timeStamp, "MM月dd日"));
        holder.dateText.setTextColor(context.getResources().getColor(
                topDate.isSelected() ? R.color.app_main_color : R.color.text_color_deep));

        //是否被选中，显示底边线
        holder.lineView.setVisibility(topDate.isSelected() ? View.VISIBLE : View.GONE);
    }

    public static class TopDateViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView weekText;
        TextView dateText;
        View lineView;

        public TopDateViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.dateText = (TextView) itemView.findViewById(R.id.td_date);
            this.lineView = itemView.findViewById(R.id.td_line);
            this.weekText = (TextView) itemView.findViewById(R.id.td_week);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }
}
