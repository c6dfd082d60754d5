/*
 * Lists match activities as cards that show the date, weekday, start time, name, coloured type
 * labels, venue and a coloured status tag. Callers fill the items list with addItems or
 * clearItems. setPublishClub only affects rows bound after it is called, because binding reads the
 * flag and writes it into each model. Tapping a card opens a details screen chosen by the match
 * type and passes the match id in a Bundle.
 */
package com.belvalor.sports.club.match.adapter;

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
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchGameDetailsActivity;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.match.model.MatchInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MatchActivityAdapter extends RecyclerView.Adapter {

    private List<MatchInfoModel> items;
    private BaseActivity activity;
    /**
     * When true, bindHolder marks each bound match as published by the club, and that value
     * decides the create-type text and colour.
     */
    private boolean publishClub;

    public MatchActivityAdapter(BaseActivity baseActivity) {
        activity = baseActivity;
        items = new ArrayList<>();
    }

    public void addItems(List<MatchInfoModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setPublishClub(boolean b) {
        publishClub = b;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchActivityViewHolder) holder, position);
    }

    public MatchActivityViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activities, parent, false);
        return new MatchActivityViewHolder(itemView);
    }

    public void bindHolder(MatchActivityViewHolder holder, int position) {
        final MatchInfoModel matchInfo = items.get(position);
        // This writes into the shared model, so the value stays after the flag is turned off. A
        // false flag leaves each model's own value alone.
        if (publishClub) matchInfo.setPublishClub(1);
        //日期
        holder.date.setText(DateUtils.formatDate(matchInfo.getMatchStartTime(), "MM/dd"));
        //星期几
        holder.week.setText(DateUtils.getWeekDay(
                DateUtils.formatDate(matchInfo.getMatchStartTime(), "yyyy-MM-dd")));
        //比赛时间
        holder.time.setText(DateUtils.formatDate(matchInfo.getMatchStartTime(), "HH:mm"));
        //活动名称
        holder.name.setText(matchInfo.getMatchName());
        //比赛类型
        holder.type.setText(matchInfo.getMatchTypeName());
        // setTypeLabel recolours the label background; its third argument only matters for type 3.
        setTypeLabel(1, holder.type, 0);
        //参赛人员类型
        holder.playerType.setText(matchInfo.getMatchPlayerTypeName());
        setTypeLabel(2, holder.playerType, 0);
        //创建类型
        holder.createType.setText(matchInfo.getPublishClub() == 1 ?
                activity.getString(R.string.from_club) : activity.getString(R.string.to_club));
        // Passing publishClub keeps the colour in line with the text chosen just above: 1 gives
        // the from-club colour and any other value the to-club colour.
        setTypeLabel(3, holder.createType, matchInfo.getPublishClub());
        //场地地址
        holder.fieldLocation.setText(matchInfo.getGymAddress());
        //场地名称
        holder.fieldName.setText(matchInfo.getGymFieldName());
        //比赛状态
        holder.status.setText(matchInfo.getStatusName());
        // Mutating gives this row's status tag its own drawable, so its colour does not spread to
        // other rows that use the same resource.
        GradientDrawable drawable = (GradientDrawable) holder.statusTag.getBackground().mutate();
        // Status -2 and -1 share the default colour, while 1, 99 and 2 each have their own colour
        // resource. The chosen colour is applied to both the status text and the tag; any other
        // status leaves both colours as they are.
        switch (matchInfo.getStatus()) {
            case -2:
            case -1:
                holder.status.setTextColor(activity.getResources()
                        .getColor(R.color.activities_status_default));
                drawable.setColor(activity.getResources()
                        .getColor(R.color.activities_status_default));
                break;
            case 1:
                holder.status.setTextColor(activity.getResources()
                        .getColor(R.color.activities_status_1));
                drawable.setColor(activity.getResources()
                        .getColor(R.color.activities_status_1));
                break;
            case 99:
                holder.status.setTextColor(activity.getResources()
                        .getColor(R.color.activities_status_2));
                drawable.setColor(activity.getResources()
                        .getColor(R.color.activities_status_2));
                break;
            case 2:
                holder.status.setTextColor(activity.getResources()
                        .getColor(R.color.activities_status_3));
                drawable.setColor(activity.getResources()
                        .getColor(R.color.activities_status_3));
                break;
            default:
                break;
        }

        // The handler reads the id and match type from the model captured at bind time.
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openMatchDetails(matchInfo.getId(), matchInfo.getMatchType());
            }
        });
    }

    /**
     * 设置标签颜色
     *
     * @param type     标签类型
     * @param label    TextView
     * @param fromType 创建类型
     */
    private void setTypeLabel(int type, TextView label, int fromType) {
        // Colours the mutated background of label by kind. Kinds 1 and 2 use fixed status colours,
        // kind 3 picks the from-club or to-club colour from fromType, and any other kind changes
        // nothing.
        GradientDrawable drawable = (GradientDrawable) label.getBackground().mutate();
        switch (type) {
            case 1:  //比赛类型
                drawable.setColor(activity.getResources()
                        .getColor(R.color.activities_status_2));
                break;
            case 2: //参赛人员类型
                drawable.setColor(activity.getResources()
                        .getColor(R.color.activities_status_3));
                break;
            case 3: //创建类型
                if (fromType == 1) {    //来源俱乐部
                    drawable.setColor(activity.getResources()
                            .getColor(R.color.activities_from_club));
                } else {                //前往俱乐部
                    drawable.setColor(activity.getResources()
                            .getColor(R.color.activities_to_club));
                }
                break;
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views found once per card, so binding only sets values.
     */
    public static class MatchActivityViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView date;
        TextView week;
        TextView time;
        TextView name;
        TextView type;
        TextView playerType;
        TextView createType;
        TextView fieldName;
        TextView fieldLocation;
        TextView status;
        View statusTag;

        public MatchActivityViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.date = (TextView) itemView.findViewById(R.id.activities_date);
            this.week = (TextView) itemView.findViewById(R.id.activities_week);
            this.time = (TextView) itemView.findViewById(R.id.activities_time);
            this.name = (TextView) itemView.findViewById(R.id.activities_name);
            this.type = (TextView) itemView.findViewById(R.id.activities_type);
            this.playerType = (TextView) itemView.findViewById(R.id.activities_player_type);
            this.createType = (TextView) itemView.findViewById(R.id.activities_create_type);
            this.fieldName = (TextView) itemView.findViewById(R.id.activities_field_name);
            this.fieldLocation = (TextView) itemView.findViewById(R.id.activities_field_location);
            this.status = (TextView) itemView.findViewById(R.id.activities_status);
            this.statusTag = itemView.findViewById(R.id.activities_status_tag);
        }
    }

    //跳转到对应的活动详情
    private void openMatchDetails(int id, int matchType) {
        // Match type 1 and any unknown type open MatchDetailsActivity, and types 2 and 3 open
        // LeagueMatchGameDetailsActivity. The chosen screen gets the id under the key "matchId".
        // Example: type 3 with id 42 opens the league details screen with matchId 42.
        Class targetClazz;
        switch (matchType) {
            case 1:
                targetClazz = MatchDetailsActivity.class;
                break;
            case 2:
                targetClazz = LeagueMatchGameDetailsActivity.class;
                break;
            case 3:
                targetClazz = LeagueMatchGameDetailsActivity.class;
                break;
            default:
                targetClazz = MatchDetailsActivity.class;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("matchId", id);
        activity.navigateTo(targetClazz, bundle);
    }
}
