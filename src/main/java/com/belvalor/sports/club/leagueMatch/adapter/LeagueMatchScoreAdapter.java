/*
 * Renders a league table from one list that mixes two kinds of row. Header rows (item type 1) show
 * a group name. Club rows (item type 0) show rank, logo, name, games, wins, draws, losses, goals
 * and points. getItemViewType returns each item's type, which picks the layout in
 * createScoreViewHolder and the views the holder looks up. bindScore then switches on the same
 * type, so a holder only receives items of the type it was built for. Tapping a club row opens
 * that club's detail screen.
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
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchScoreModel;

import java.util.ArrayList;
import java.util.List;

public class LeagueMatchScoreAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<LeagueMatchScoreModel> scores;

    public LeagueMatchScoreAdapter(BaseActivity activity) {
        this.activity = activity;
        this.scores = new ArrayList<>();
    }

    /**
     * Appends and redraws every row; call clear before loading a replacement table.
     */
    public void addScores(List<LeagueMatchScoreModel> scores) {
        this.scores.addAll(scores);
        notifyDataSetChanged();
    }

    public void clear() {
        this.scores.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the item at position straight from the list; ArrayList throws
     * IndexOutOfBoundsException outside 0 to count minus one.
     */
    public LeagueMatchScoreModel getScore(int position) {
        return scores.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScore((ScoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createScoreViewHolder(parent, viewType);
    }

    public ScoreViewHolder createScoreViewHolder(ViewGroup parent, int viewType) {
        View rootView = null;
        // viewType is the item type from getItemViewType: 0 inflates the club row and 1 inflates
        // the group header.
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_match_score, parent, false);
                break;

            case 1:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_match_score_head, parent, false);
                break;
        }
        return new ScoreViewHolder(rootView, viewType);
    }

    public void bindScore(ScoreViewHolder holder, int position) {
        final LeagueMatchScoreModel score = scores.get(position);
        switch (score.getItemType()) {
            case 0:
                holder.rankView.setText(score.getRank() + ".");
                holder.clubNameView.setText(score.getClubname());

                GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, score.getClubLogo(), holder.clubLogoView, R.mipmap.defalut_club_list_image);
                // Games played are not stored but summed: 5 wins, 2 draws and 1 loss show 8.
                holder.totalGamesView.setText((score.getWins() + score.getDraws() + score.getLoses()) + "");
                holder.winsView.setText(score.getWins() + "");
                holder.drawsView.setText(score.getDraws() + "");
                holder.losesView.setText(score.getLoses() + "");
                // getGoals and getBeGoals are joined with a slash, so 12 and 7 show "12/7".
                holder.goalsView.setText(score.getGoals() + "/" + score.getBeGoals());
                holder.integralView.setText(score.getScore() + "");

                // Only club rows get a click listener; header rows are not clickable from here.
                holder.rootView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("clubId", score.getClubId());
                        activity.navigateTo(ClubDetailActivity.class, bundle);
                    }
                });
                break;

            case 1:
                holder.groupNameView.setText(score.getGroupName());
                // A group name of exactly "#" is set but hidden. Any other name, including null,
                // is shown, since equals on the literal never throws.
                holder.groupNameView.setVisibility("#".equals(score.getGroupName()) ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    /**
     * Returning the stored type means RecyclerView only reuses a holder for items of the same
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return scores.get(position).getItemType();
    }

    public static class ScoreViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        // 普通布局
        TextView rankView;
        ImageView clubLogoView;
        TextView clubNameView;
        TextView totalGamesView;
        TextView winsView;
        TextView drawsView;
        TextView losesView;
        TextView goalsView;
        TextView integralView;

        // 头部布局
        TextView groupNameView;

        /**
         * Only the views of the given type's layout are looked up, and the other fields stay null.
         * The holder must therefore be bound only to items of that type.
         */
        public ScoreViewHolder(View view, int viewType) {
            super(view);
            rootView = view;
            switch (viewType) {
                case 0:
                    rankView = (TextView) view.findViewById(R.id.lms_no);
                    clubLogoView = (ImageView) view.findViewById(R.id.lms_club_logo);
                    clubNameView = (TextView) view.findViewById(R.id.lms_club_name);
                    totalGamesView = (TextView) view.findViewById(R.id.lms_total_game);
                    winsView = (TextView) view.findViewById(R.id.lms_victory_game);
                    drawsView = (TextView) view.findViewById(R.id.lms_draw_game);
                    losesView = (TextView) view.findViewById(R.id.lms_failed_game);
                    goalsView = (TextView) view.findViewById(R.id.lms_goal);
                    integralView = (TextView) view.findViewById(R.id.lms_integral);
                    break;

                case 1:
                    groupNameView = (TextView) view.findViewById(R.id.lmsh_group_name);
                    break;
            }
        }
    }
}
