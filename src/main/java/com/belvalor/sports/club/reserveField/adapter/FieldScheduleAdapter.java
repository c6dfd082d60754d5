/*
 * Shows one field's hours as rows and lets the user pick them, keeping each pick in the selected
 * flag of its FieldSchedulesModel. A tap on a row's price area runs selectSchedule or
 * deselectSchedule, which also bring in or drop a paired hour and set showBottomLine flags before
 * refreshing the list. Only after that is OnScheduleClickListener called. Callers read the result
 * through getTotalPrice, getSelectedIds and getSelectedTimes, and can restore saved picks with
 * selectSchedulesByIds. Only rows with a positive price and a bookedStatus of -1 can be tapped.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.reserveField.model.FieldSchedulesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地时间段列表适配器
 */
public class FieldScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. The pairing logic treats index i+1 as the hour after index i, so the
     * order matters.
     */
    private List<FieldSchedulesModel> schedules = new ArrayList<>();
    private Context context;
    /**
     * Optional: when null, a tap only changes the selection.
     */
    private OnScheduleClickListener onScheduleClickListener;

    public FieldScheduleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScheduleViewHolder((ScheduleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    public void addSchedules(List<FieldSchedulesModel> datas) {
        schedules.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clearSchedules() {
        schedules.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据时间段Id选中，并返回选中的时间
     */
    public List<String> selectSchedulesByIds(List<String> times) {
        // The result follows list order, not the order of the ids given, and an id listed twice
        // adds its hour twice. Rows not named keep their state, and no bottom-line flags are set
        // here. Each id goes through Integer.parseInt, so a non-numeric entry throws
        // NumberFormatException. Null or empty input still refreshes and returns an empty list.
        List<String> selectedTimes = new ArrayList<>();
        if (times != null && times.size() > 0) {
            for (FieldSchedulesModel schedule : schedules) {
                for (String timeId : times) {
                    if (schedule.getId() == Integer.parseInt(timeId)) {
                        schedule.setSelected(true);
                        selectedTimes.add(String.valueOf(schedule.getTime()));
                    }
                }
            }
        }
        notifyDataSetChanged();
        return selectedTimes;
    }

    /**
     * 选择场地
     */
    private void selectSchedule(int position) {

        // Example with rows for hours 8, 9, 10. Tapping 8 at index 0 also picks 9 if its
        // bookedStatus is -1 and lights the bottom lines of 8 and 9. Tapping 9 at index 1 picks 8
        // if bookable and lights the bottom lines of 8 and 9.
        schedules.get(position).setSelected(true);

        //判断是否是最下面一个场地时间段
        if (position == schedules.size() - 1) {

            //如果是，自己和上一个都显示底边线
            if (position > 0) {
                // The last row has no row after it, so an even last hour gets no partner. Only its
                // own bottom line and the one before it are lit.
                schedules.get(position - 1).setShowBottomLine(true);
            }
            schedules.get(position).setShowBottomLine(true);

            //刷新
            notifyDataSetChanged();

        } else {

            // 如果选择的是偶数时间段，并且，下一个是可预订的，那么联动选中下一个
            // 如果选择的是奇数时间段，并且，上一个是可预订的，那么联动选中上一个
            if (schedules.get(position).getTime() % 2 == 0) {

                // 判断偶数时间段的下一个是否可以预订
                if (schedules.get(position + 1).getBookedStatus() == -1) {
                    // An even hour takes the next row as its partner (10 with 11), but only while
                    // that row is still bookable. Otherwise the tap stays a single hour.
                    schedules.get(position + 1).setSelected(true);
                    schedules.get(position + 1).setShowBottomLine(true);
                }
            } else if (schedules.get(position).getTime() % 2 == 1) {

                // 判断奇数时间段的上一个是否可以预订
                if (position > 0 && schedules.get(position - 1).getBookedStatus() == -1) {
                    // An odd hour takes the previous row (11 with 10). The row before that pair
                    // also gets its bottom line lit.
                    schedules.get(position - 1).setSelected(true);
                    schedules.get(position - 1).setShowBottomLine(true);
                    if (position - 2 >= 0) {
                        schedules.get(position - 2).setShowBottomLine(true);
                    }
                }
            }

            //其他的操作
            if (position > 0) {
                // The row before a pick gets a lit bottom line even when it is not picked itself.
                schedules.get(position - 1).setShowBottomLine(true);
            }

            schedules.get(position).setShowBottomLine(true);

            //刷新
            notifyDataSetChanged();
        }
    }

    /**
     * 取消选择场地
     */
    private void deselectSchedule(int position) {

        // The branches below drop the partner and switch off bottom lines that no longer sit next
        // to a pick.
        schedules.get(position).setSelected(false);

        // The first row drops its partner below when its hour is even. The pairing block below
        // skips position 0 and the last row.
        if (position == 0) {

            //如果是第一个，去掉自己的底边线
            schedules.get(position).setShowBottomLine(false);

            if (schedules.size() > 1 && schedules.get(position).getTime() % 2 == 0) {
                // An even first hour releases the next row. That row keeps its bottom line when
                // there is no row at index 2 or when the row at index 2 is still picked.
                schedules.get(position + 1).setSelected(false);
                if (position + 2 < schedules.size() && !schedules.get(position + 2).isSelected()) {
                    schedules.get(position + 1).setShowBottomLine(false);
                }
            }
        }

        // Middle rows only. Unlike selectSchedule, the partner is dropped without checking whether
        // it was picked or bookable, so un-picking 11 also clears 10.
        if (position > 0 && position < schedules.size() - 1) {

            //如果取消的是偶数时间段，那么下一个也需要取消选择
            //如果取消的是奇数时间段，那么上一个也需要取消选择
            if (schedules.get(position).getTime() % 2 == 0) {

                //如果自己是偶数时间段，那么下一个也需要取消选择
                schedules.get(position + 1).setSelected(false);

                //如果下下个没有选中，把下一个的底边线去掉
                if (position + 2 < schedules.size() && !schedules.get(position + 2).isSelected()) {
                    // The partner's bottom line stays lit only when the row after it is still
                    // picked.
                    schedules.get(position + 1).setShowBottomLine(false);
                }

                //然后，自己底边线也去掉
                schedules.get(position).setShowBottomLine(false);

                //如果上一个没有选中，那么上一个也不需要底边线
                if (!schedules.get(position - 1).isSelected()) {
                    schedules.get(position - 1).setShowBottomLine(false);
                }

            } else if (schedules.get(position).getTime() % 2 == 1) {

                //如果是选择的奇数时间段，那么上一个也需要取消选择
                schedules.get(position - 1).setSelected(false);

                //并且，把上一个的底边线去掉
                schedules.get(position - 1).setShowBottomLine(false);

                //然后，自己底边线也去掉
                schedules.get(position).setShowBottomLine(false);

                //并且，如果再上一个也是没有选中的，那么也不需要底边线
                if (position - 2 >= 0 && !schedules.get(position - 2).isSelected()) {
                    schedules.get(position - 2).setShowBottomLine(false);
                }
            }
        }

        //如果取消选择的是最后一个，那么不能使用如下代码
        if (position < schedules.size() - 1) {

            //如果下一个时间段是选中的，那么自己仍需要显示底边线
            if (schedules.get(position + 1).isSelected()) {
                // Runs after the branches above, so a row followed by a pick ends with its bottom
                // line lit even if a branch just cleared it. The last row is excluded because
                // index +1 would be out of range.
                schedules.get(position).setShowBottomLine(true);
            }
        }

        //刷新
        notifyDataSetChanged();
    }

    /**
     * Sums the prices of picked rows. With two rows at 155 picked it returns 310.0, and with none
     * it returns 0.0, boxed as a Double.
     */
    public Double getTotalPrice() {
        double totalPrice = 0d;
        for (FieldSchedulesModel schedule : schedules) {
            if (schedule.isSelected()) {
                totalPrice = totalPrice + schedule.getPrice();
            }
        }
        return totalPrice;
    }

    /**
     * 获取选中的时间段的Id
     */
    public List<String> getSelectedIds() {
        // Ids come out as decimal strings in list order, the form that selectSchedulesByIds
        // parses, so this list can be passed back to restore the picks.
        List<String> timeIds = new ArrayList<>();
        for (FieldSchedulesModel schedule : schedules) {
            if (schedule.isSelected()) {
                timeIds.add(schedule.getId() + "");
            }
        }
        return timeIds;
    }

    /**
     * 获取所有选中的时间
     */
    public List<String> getSelectedTimes() {
        // Bare hours as strings, for example "8" and "9" for a picked pair. No ":00" is added
        // here.
        List<String> times = new ArrayList<>();
        for (FieldSchedulesModel schedule : schedules) {
            if (schedule.isSelected()) {
                times.add(schedule.getTime() + "");
            }
        }
        return times;
    }

    private void toggleSchedule(int position) {
        // Flips only this row's flag. Unlike a tap, it changes no partner row and no bottom line.
        if (schedules.get(position).isSelected()) {
            schedules.get(position).setSelected(false);
        } else {
            schedules.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public ScheduleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_field_schedules, parent, false);
        return new ScheduleViewHolder(view);
    }

    public void bindScheduleViewHolder(ScheduleViewHolder holder, final int position) {

        // The click listener captures both schedule and position. Each change refreshes the whole
        // list, which rebinds the rows and installs listeners with current values.
        final FieldSchedulesModel schedule = schedules.get(position);

        //点击事件
        holder.priceLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {

                //选中
                if (schedule.isSelected()) {
                    deselectSchedule(position);
                } else {
                    selectSchedule(position);
                }

                // Called after the selection has changed, so getTotalPrice and getSelectedIds
                // already include this tap.
                if (onScheduleClickListener != null) {
                    onScheduleClickListener.onScheduleClick(schedule);
                }
            }
        });

        //时间 ex：7：00
        holder.timeText.setText(schedule.getTime() + ":00");

        //价格 ex: 155元
        //不等于-1，就显示状态
        //如果金钱不大于0，那么不显示价格
        if (schedule.getPrice() > 0) {
            // Every branch sets text, colors, enabled state and icon, because a recycled row would
            // otherwise keep the previous row's look.
            holder.priceText.setVisibility(View.VISIBLE);

            // Any status other than -1 shows the status text instead of the price and disables the
            // tap.
            if (schedule.getBookedStatus() != -1) {

                //场地状态值
                holder.priceText.setText(schedule.getBookStatusStr());
                holder.priceText.setTextColor(context.getResources().getColor(R.color.text_color_middle));

                //不能点击
                holder.priceLayout.setEnabled(false);

                //对钩
                holder.selectIcon.setVisibility(View.GONE);

                //线条
                holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
                holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
                holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));

                //背景色：灰色
                holder.priceLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f2f5f8));

            } else {

                //场地价格
                holder.priceText.setText(DensityUtils.formatNumber(schedule.getPrice()) + context.getString(R.string.RMB));

                //设置价格颜色和对勾是否显示
                if (schedule.isSelected()) {
                    holder.priceText.setTextColor(context.getResources().getColor(R.color.app_main_color));
                    holder.selectIcon.setVisibility(View.VISIBLE);

                    //线条
                    holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
                    holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
                    holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));

                    //背景色
                    holder.priceLayout.setBackgroundColor(context.getResources().getColor(R.color.color_ecfff8));

                } else {
                    holder.priceText.setTextColor(context.getResources().getColor(R.color.text_color_deep));
                    holder.selectIcon.setVisibility(View.GONE);

                    //线条
                    holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
                    holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
                    holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));

                    //背景色
                    holder.priceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                //可以点击
                holder.priceLayout.setEnabled(true);
            }
        } else {

            //不出现
            holder.priceText.setVisibility(View.GONE);
            // A price of zero or below hides the price and blocks the tap, whatever the booked
            // status.
            holder.priceLayout.setEnabled(false);
            holder.selectIcon.setVisibility(View.GONE);

            //线条颜色为灰色
            holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
            holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
            holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));

            //背景色：灰色
            holder.priceLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f2f5f8));
        }

        //判断底边线显示不显示
        if (schedule.isShowBottomLine()) {
            // Runs last and overrides the bottom-line color chosen above, so even a booked or
            // unpriced row shows the main color when its flag is set.
            holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
        } else {
            holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e4eb));
        }

    }

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView timeText;
        TextView priceText;
        ImageView selectIcon;
        RelativeLayout priceLayout;
        View bottomLine;
        View leftLine;
        View rightLine;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            timeText = (TextView) itemView.findViewById(R.id.fs_time);
            priceText = (TextView) itemView.findViewById(R.id.fs_price_text);
            selectIcon = (ImageView) itemView.findViewById(R.id.fs_price_select_icon);
            priceLayout = (RelativeLayout) itemView.findViewById(R.id.fs_price_layout);
            bottomLine = itemView.findViewById(R.id.fs_bottom_line);
            rightLine = itemView.findViewById(R.id.fs_right_line);
            leftLine = itemView.findViewById(R.id.fs_left_line);
        }
    }

    public void setOnScheduleClickListener(OnScheduleClickListener onScheduleClickListener) {
        this.onScheduleClickListener = onScheduleClickListener;
    }

    public interface OnScheduleClickListener {
        void onScheduleClick(FieldSchedulesModel schedule);
    }
}
