/*
 * Builds the calendar entirely in code: the constructor adds a weekday header and a RecyclerView
 * whose MonthAdapter draws one month per item, offset from the current month by its position. The
 * shared state is today, cut to midnight once in the constructor, and selected, which onDayClick
 * sets or clears before rebinding every month so the highlight moves. Day cells are midnight
 * clones of today, so before and equals compare whole dates rather than times.
 */
package com.belvalor.sports.club.calender;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.calender.listener.OnCalendarItemClickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A vertical calendar of the months from this one on: a week header (日 to 六), then one block
 * per month with its "yyyy年MM月" title and a 7-column grid of days. Days before today are shut,
 * since every caller books a date to come. Tapping a day selects it alone and reports it (00:00
 * of that day); tapping the selected day again clears it.
 */
public class MNCalendarVertical extends LinearLayout {
    /**
     * getItemCount returns this, so position 0 is the current month and position 11 is the last
     * one shown.
     */
    private static final int MONTHS = 12;
    /**
     * Column 0 is Calendar.SUNDAY, matching the blanks count worked out in onBindViewHolder.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today = Calendar.getInstance();
    /**
     * Null means no day is selected; otherwise it is the Calendar object captured by the tapped
     * cell.
     */
    private Calendar selected;
    private OnCalendarItemClickListener listener;
    private RecyclerView monthList;

    public MNCalendarVertical(Context context) {
        this(context, null);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Without zeroing, today would carry the current time, and today's own cell, at midnight,
        // would count as before today and be shut.
        clearTime(today);
        LinearLayout header = newRow();
        for (String day : WEEK_DAYS) {
            header.addView(newCell(day, getResources().getColor(R.color.text_color_light)));
        }
        addView(header);
        monthList = new RecyclerView(context);
        monthList.setLayoutManager(new LinearLayoutManager(context));
        monthList.setAdapter(new MonthAdapter());
        addView(monthList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the date and zeroes the time, e.g. 15:42:10.500 becomes 00:00:00.000 on the same day.
     */
    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Width 0 with weight 1 gives each of seven cells a seventh of the row; the height is 40dp in
     * pixels, e.g. density 1.5 gives 60.
     */
    private TextView newCell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(color);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new LayoutParams(0, height, 1));
        return cell;
    }

    /**
     * Both branches rebind every month, since the old highlight may sit in a different month block
     * than the new one.
     */
    private void onDayClick(Calendar day) {
        // Cells get fresh Calendar objects on each bind, so this matches by value: the same date
        // tapped after a rebind still clears it.
        if (selected != null && selected.equals(day)) {
            selected = null;
            monthList.getAdapter().notifyDataSetChanged();
            if (listener != null) {
                listener.onItemDeselected(day.getTime());
            }
        } else {
            selected = day;
            monthList.getAdapter().notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(new Date(day.getTimeInMillis()));
            }
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout month = new LinearLayout(parent.getContext());
            month.setOrientation(VERTICAL);
            month.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(month) {
            };
        }

        /** Rebuilds the month block: title, then one row per week, blanks outside the month. */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            // A recycled holder still holds the rows of the month it last showed.
            month.removeAllViews();
            // Day 1 is set before adding months so first is the first of the target month; add
            // rolls the year over when needed.
            Calendar first = (Calendar) today.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            first.add(Calendar.MONTH, position);
            // Calendar.MONTH counts from 0, hence the +1.
            TextView title = newCell(first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月",
                    getResources().getColor(R.color.text_color_deep));
            title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, title.getLayoutParams().height));
            month.addView(title);
            int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Leading empty cells: a month starting on Sunday gets 0, one starting on Saturday
            // gets 6.
            int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            LinearLayout row = null;
            // Runs past the last day until the row holds seven cells, e.g. 3 blanks and 31 days
            // make 34 cells, padded to 35 in five rows.
            for (int cellIndex = 0; cellIndex < blanks + days || cellIndex % 7 != 0; cellIndex++) {
                if (cellIndex % 7 == 0) {
                    row = newRow();
                    month.addView(row);
                }
                int dayOfMonth = cellIndex - blanks + 1;
                if (dayOfMonth < 1 || dayOfMonth > days) {
                    row.addView(newCell("", Color.TRANSPARENT));
                    continue;
                }
                // Each cell needs its own Calendar, since its click listener keeps a reference to
                // it.
                final Calendar day = (Calendar) first.clone();
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                TextView cell = newCell(String.valueOf(dayOfMonth), getResources().getColor(R.color.text_color_deep));
                // Strictly before midnight today, so today itself stays open; shut cells get no
                // click listener.
                if (day.before(today)) {
                    cell.setEnabled(false);
                    cell.setTextColor(getResources().getColor(R.color.color_e0e4eb));
                } else {
                    if (day.equals(selected)) {
                        cell.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                        cell.setTextColor(getResources().getColor(R.color.white));
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClick(day);
                        }
                    });
                }
                row.addView(cell);
            }
        }

        @Override
        public int getItemCount() {
            return MONTHS;
        }
    }
}
