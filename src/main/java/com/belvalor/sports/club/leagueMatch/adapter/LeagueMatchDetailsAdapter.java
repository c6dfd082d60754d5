/*
 * Lists a league round's matches in a RecyclerView, mixing group header rows and match rows in one
 * flat list. Each model's item type picks its row: 0 is a match showing both clubs, the score or a
 * status badge, the time and the field, and 1 is a header showing the group name. getItemViewType
 * passes that type to onCreateViewHolder, which inflates the matching layout. The holder looks up
 * only that layout's views. Tapping a match row opens the game details screen with the whole
 * model. Callers fill the list with addDetails and empty it with clearDetails.
 */
package com.belvalor.sports.club.leagueMatch.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchGameDetailsActivity;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class LeagueMatchDetailsAdapter extends RecyclerView.Adapter<LeagueMatchDetailsAdapter.MatchDetailsViewHolder> {
    private BaseActivity activity;
    /**
     * Headers and matches in display order. The adapter does no grouping itself, so the caller
     * must place each header before its matches.
     */
    private List<LeagueMatchDetailsModel> details;

    public LeagueMatchDetailsAdapter(BaseActivity activity) {
        this.activity = activity;
        details = new ArrayList<>();
    }

    /**
     * Appends and redraws every row. Call clearDetails first to replace the content.
     */
    public void addDetails(List<LeagueMatchDetailsModel> details) {
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    public void clearDetails() {
        this.details.clear();
        notifyDataSetChanged();
    }

    @Override
    public MatchDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only item types 0 and 1 have a layout. Any other type leaves view null, which
        // RecyclerView.ViewHolder does not accept, so models must carry one of those two types.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_round_match_group, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_round_match_head, parent, false);
                break;
        }
        return new MatchDetailsViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own item type serves as the view type, so RecyclerView recycles match rows
        // only into match holders and headers only into header holders.
        return details.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(MatchDetailsViewHolder holder, final int position) {
        final LeagueMatchDetailsModel model = details.get(position);
        switch (model.getItemType()) {
            case 0:
                holder.fromClubName.setText(model.getFromClub().getName());
                GlideImageLoader.getInstance().loadImageWithPlaceholder(activity,
                        model.getFromClub().getClubLogo(), holder.fromClubLogo, R.mipmap.defalut_club_list_image);
                // A missing score on either side means there is no result to show, so the status
                // badge replaces the score block. Each branch sets both visibilities because a
                // recycled row may still be in the other state.
                if (model.getMatchInfo().getFromScore() == null || model.getMatchInfo().getToScore() == null) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.scoreLayout.setVisibility(View.GONE);
                    // mutate lets this badge be recolored without changing other badges that share
                    // the drawable resource.
                    GradientDrawable bgDrawable = (GradientDrawable) holder.statusText.getBackground().mutate();
                    switch (model.getMatchInfo().getStatus()) {
                        // Statuses -2, -1 and 99 show their status name in the layout's text
                        // color on a light background.
                        case -2:
                        case -1:
                        case 99:
                            holder.statusText.setText(model.getMatchInfo().getStatusName());
                            holder.statusText.setTextColor(activity.getResources().getColor(R.color.text_color_middle));
                            bgDrawable.setColor(activity.getResources().getColor(R.color.color_f5f7fb));
                            break;
                        // Status 1 shows its name in white on the color_94bdff background, while
                        // status 2 shows the fixed text "VS" instead of a name.
                        case 1:
                            holder.statusText.setText(model.getMatchInfo().getStatusName());
                            holder.statusText.setTextColor(activity.getResources().getColor(R.color.white));
                            bgDrawable.setColor(activity.getResources().getColor(R.color.color_94bdff));
                            break;
                        case 2:
                            holder.statusText.setText("VS");
                            holder.statusText.setTextColor(activity.getResources().getColor(R.color.white));
                            bgDrawable.setColor(activity.getResources().getColor(R.color.color_13cb8c));
                            break;
                    }
                } else {
                    holder.statusText.setVisibility(View.GONE);
                    holder.scoreLayout.setVisibility(View.VISIBLE);
                    // Appending "" turns each score into text. For example, scores 3 and 1 show as
                    // "3" and "1".
                    holder.fromClubScore.setText(model.getMatchInfo().getFromScore() + "");
                    holder.toClubScore.setText(model.getMatchInfo().getToScore() + "");
                }
                // With no opposing club, the placeholder logo and an empty name are set
                // explicitly, so a recycled row does not keep the previous opponent.
                if (model.getToClub() != null) {
                    GlideImageLoader.getInstance().loadImageWithPlaceholder(activity,
                            model.getToClub().getClubLogo(), holder.toClubLogo, R.mipmap.defalut_club_list_image);
                    holder.toClubName.setText(model.getToClub().getName());
                } else {
                    holder.toClubLogo.setImageResource(R.mipmap.defalut_club_list_image);
                    holder.toClubName.setText("");
                }
                // The start is formatted with date and time and the end with time only, joined by
                // a hyphen.
                holder.startTime.setText(DateUtils.formatDate(model.getMatchInfo().getMatchStartTime(), "yyyy-MM-dd HH:mm") +
                        "-" + DateUtils.formatDate(model.getMatchInfo().getMatchEndTime(), "HH:mm"));
                holder.fieldName.setText(model.getMatchInfo().getGymFieldName());
                holder.itemView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the model captured at bind time, so the details screen receives
                        // this row's match even after the list scrolls.
                        openGameDetails(model);
                    }
                });
                break;
            case 1:
                holder.groupName.setText(model.getGroupName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    private void openGameDetails(LeagueMatchDetailsModel details) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("leagueMatchGameDetails", details);
        activity.navigateTo(LeagueMatchGameDetailsActivity.class, bundle);
    }

    /**
     * Holds views for either layout. The fields of the layout that was not inflated stay null.
     */
    public static class MatchDetailsViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        // item_round_match_group
        private ImageView fromClubLogo;
        private TextView fromClubName;
        private ImageView toClubLogo;
        private TextView toClubName;
        private TextView statusText;
        private TextView fromClubScore;
        private TextView toClubScore;
        private LinearLayout scoreLayout;
        private TextView startTime;
        private TextView fieldName;

        // item_round_match_head
        private TextView groupName;

        /**
         * viewType decides which group of fields is looked up. It must match the type of every
         * model later bound to this holder.
         */
        public MatchDetailsViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;
            switch (viewType) {
                case 0:
                    fromClubLogo = itemView.findViewById(R.id.rmg_from_club_logo);
                    fromClubName = itemView.findViewById(R.id.rmg_from_club_name);
                    toClubLogo = itemView.findViewById(R.id.rmg_to_club_logo);
                    toClubName = itemView.findViewById(R.id.rmg_to_club_name);
                    statusText = itemView.findViewById(R.id.rmg_status);
                    fromClubScore = itemView.findViewById(R.id.rmg_from_club_score);
                    toClubScore = itemView.findViewById(R.id.rmg_to_club_score);
                    scoreLayout = itemView.findViewById(R.id.rmg_match_score_layout);
                    startTime = itemView.findViewById(R.id.rmg_start_time);
                    fieldName = itemView.findViewById(R.id.rmg_field_name);
                    break;
                case 1:
                    groupName = itemView.findViewById(R.id.match_group_name);
                    break;
            }
        }
    }
}
