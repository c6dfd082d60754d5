/*
 * Lists league matches, each row with a logo, name, date range, player type, match type and status
 * text colored by its status code. Tapping a row opens the match detail screen. addMatches appends
 * and clear empties, each redrawing every row; binding reads items by position from the adapter's
 * own list.
 */
package com.belvalor.sports.club.leagueMatch.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchDetailsActivity;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LeagueMatchAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<LeagueMatchInfoModel> matches;

    public LeagueMatchAdapter(BaseActivity activity) {
        this.activity = activity;
        this.matches = new ArrayList<>();
    }

    /**
     * Appends to the existing rows rather than replacing them; use clear first for a fresh list.
     */
    public void addMatches(List<LeagueMatchInfoModel> matches) {
        this.matches.addAll(matches);
        notifyDataSetChanged();
    }

    public void clear() {
        this.matches.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMatch((MatchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMatchViewHolder(parent, viewType);
    }

    public MatchViewHolder createMatchViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving the attaching to RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_match, parent, false);
        return new MatchViewHolder(rootView);
    }

    public void bindMatch(MatchViewHolder holder, int position) {
        final LeagueMatchInfoModel match = matches.get(position);

        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, match.getLeagueMatchLogo(), holder.logoView, R.mipmap.defalut_club_list_image);
        holder.nameView.setText(match.getLeagueMatchName());
        // Start and end are both formatted with the pattern yyyy/MM/dd and joined by a hyphen, so
        // the text reads start-end in that form.
        holder.timeView.setText(DateUtils.formatDate(match.getStartTime(), "yyyy/MM/dd") + "-" + DateUtils.formatDate(match.getEndTime(), "yyyy/MM/dd"));
        holder.playerTypeView.setText(match.getMatchPlayerTypeStr());
        holder.typeView.setText(match.getMatchTypeStr());
        holder.statusView.setText(match.getStatusStr());

        // Codes -1 and 99 share the default color, and codes 1 and 2 each get their own color. Any
        // other code leaves the text color unchanged by this method.
        switch (match.getStatus()) {
            case -1:
            case 99:
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.activities_status_default));
                break;

            case 1:
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.activities_status_1));
                break;

            case 2:
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.activities_status_2));
                break;
        }

        // A listener is set on each bind so a recycled row opens the match it now shows.
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                openMatchDetail(match.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    private void openMatchDetail(int matchId) {
        Bundle bundle = new Bundle();
        // The id goes in as an int extra under "leagueMatchId".
        bundle.putInt("leagueMatchId", matchId);
        activity.navigateTo(LeagueMatchDetailsActivity.class, bundle);
    }


    /**
     * Holds the row's views, found once when the holder is created.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView timeView;
        TextView typeView;
        TextView playerTypeView;
        TextView statusView;

        View rootView;

        public MatchViewHolder(View view) {
            super(view);
            rootView = view;
            logoView = (ImageView) view.findViewById(R.id.lm_logo);
            nameView = (TextView) view.findViewById(R.id.lm_name);
            timeView = (TextView) view.findViewById(R.id.lm_time);
            typeView = (TextView) view.findViewById(R.id.lm_type);
            playerTypeView = (TextView) view.findViewById(R.id.lm_player_type);
            statusView = (TextView) view.findViewById(R.id.lm_status);
        }
    }
}
