/*
 * RecyclerView adapter for a list of training sessions. Each row shows the start date, weekday and
 * time, the name, a type tag, the field address and name, and a coloured status tag. addTrains
 * appends to the list and clearTrains empties it, and both refresh the whole view. Tapping a row
 * opens TrainDetailsActivity through the activity given to the constructor, which also supplies
 * the colour resources.
 */
package com.belvalor.sports.club.train.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.train.model.TrainInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description：培训列表Adapter
 */

public class TrainListAdapter extends RecyclerView.Adapter {

    /**
     * Grows with each addTrains call until clearTrains; adapter positions index straight into it.
     */
    private List<TrainInfoModel> trainList;
    private BaseActivity activity;

    public TrainListAdapter(BaseActivity activity) {
        this.activity = activity;
        this.trainList = new ArrayList<>();
    }

    /**
     * 添加培训列表数据
     *
     * @param trainInfoListModels 培训信息
     */
    public void addTrains(List<TrainInfoModel> trainInfoListModels) {
        // Appends to the list rather than replacing it; the argument must not be null.
        trainList.addAll(trainInfoListModels);
        notifyDataSetChanged();
    }

    /**
     * 清理数据
     */
    public void clearTrains() {
        trainList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TrainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activities, parent, false);
        return new TrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrainItem((TrainViewHolder) holder, position);
    }

    /**
     * The same start time is formatted three ways: MM/dd for the date, HH:mm for the time, and
     * yyyy-MM-dd only so that DateUtils.getWeekDay can derive the weekday.
     */
    public void bindTrainItem(TrainViewHolder holder, int position) {
        final TrainInfoModel train = trainList.get(position);
        //设置培训时间、
        holder.dateText.setText(DateUtils.formatDate(train.getTrainStartTime(), "MM/dd"));
        holder.weekText.setText(DateUtils.getWeekDay(DateUtils.formatDate(train.getTrainStartTime(), "yyyy-MM-dd")));
        holder.timeText.setText(DateUtils.formatDate(train.getTrainStartTime(), "HH:mm"));
        //设置培训活动名称
        holder.nameText.setText(train.getTrainName());
        //设置培训活动类型
        switch (train.getTrainType()) {
            case 1:
                holder.typeText.setText("内部培训");
                break;
            case 2:
                holder.typeText.setText("分组对抗");
                break;

        }
        setTypeColor(train.getTrainType(), holder.typeText);
        //隐藏球员类型和创建类型
        holder.playerTypeText.setVisibility(View.GONE);
        holder.createTypeText.setVisibility(View.GONE);
        //设置培训活动球场地址
        holder.fieldLocationText.setText(train.getGymAddress());
        //设置培训活动球场和场次名称
        holder.fieldNameText.setText(train.getGymFieldName());
        //设置培训活动状况
        holder.statusText.setText(train.getStatusName());
        // mutate gives this row's background its own drawable state, so setColor recolours only
        // this tag and not other views that share the same drawable.
        GradientDrawable statusTagDrawable = (GradientDrawable) holder.statusTagView.getBackground().mutate();
        // Statuses -1 and -2 share the default colour, while 1 and 99 each have their own; other
        // codes set no colour here. The text and the tag always get the same colour.
        switch (train.getStatus()) {
            case -1:
            case -2:
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.activities_status_default));
                statusTagDrawable.setColor(activity.getResources().getColor(R.color.activities_status_default));
                break;
            case 1:
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.activities_status_1));
                statusTagDrawable.setColor(activity.getResources().getColor(R.color.activities_status_1));
                break;
            case 99:
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.activities_status_2));
                statusTagDrawable.setColor(activity.getResources().getColor(R.color.activities_status_2));
                break;
        }
        //设置点击事件
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openTrainDetails(train.getId());
            }
        });
    }

    /**
     * Type 1 and type 2 tags get different fill colours, with the background mutated as for the
     * status tag.
     */
    private void setTypeColor(int type, TextView typeText) {
        GradientDrawable statusTagDrawable = (GradientDrawable) typeText.getBackground().mutate();
        switch (type) {
            case 1:
                statusTagDrawable.setColor(activity.getResources().getColor(R.color.activities_status_3));
                break;
            case 2:
                statusTagDrawable.setColor(activity.getResources().getColor(R.color.activities_from_club));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return trainList.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binding needs no further
     * lookups.
     */
    public static class TrainViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView dateText;
        TextView weekText;
        TextView timeText;
        TextView nameText;
        TextView typeText;
        TextView playerTypeText;
        TextView createTypeText;
        TextView fieldNameText;
        TextView fieldLocationText;
        TextView statusText;
        View statusTagView;

        public TrainViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            dateText = (TextView) itemView.findViewById(R.id.activities_date);
            weekText = (TextView) itemView.findViewById(R.id.activities_week);
            timeText = (TextView) itemView.findViewById(R.id.activities_time);
            nameText = (TextView) itemView.findViewById(R.id.activities_name);
            typeText = (TextView) itemView.findViewById(R.id.activities_type);
            playerTypeText = (TextView) itemView.findViewById(R.id.activities_player_type);
            createTypeText = (TextView) itemView.findViewById(R.id.activities_create_type);
            fieldNameText = (TextView) itemView.findViewById(R.id.activities_field_name);
            fieldLocationText = (TextView) itemView.findViewById(R.id.activities_field_location);
            statusText = (TextView) itemView.findViewById(R.id.activities_status);
            statusTagView = itemView.findViewById(R.id.activities_status_tag);
        }
    }

    /**
     * Only the train id is passed, under the trainId key.
     */
    private void openTrainDetails(int trainId) {
        Bundle bundle = new Bundle();
        bundle.putInt("trainId", trainId);
        activity.navigateTo(TrainDetailsActivity.class, bundle);


    }


}
