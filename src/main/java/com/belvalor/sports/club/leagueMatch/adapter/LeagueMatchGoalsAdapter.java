/*
 * Shows a scorer ranking in which each row has a rank marker, a rounded avatar, a nickname, a club
 * name and a goal count. Tapping a row opens that user's profile. The rank is taken from the row
 * position, not from the data, so the order of the list passed to addGoals is the ranking order.
 * addGoals appends, clear empties, and both redraw all rows.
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
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchGoalsModel;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class LeagueMatchGoalsAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<LeagueMatchGoalsModel> goals;

    public LeagueMatchGoalsAdapter(BaseActivity activity) {
        this.activity = activity;
        this.goals = new ArrayList<>();
    }

    public void addGoals(List<LeagueMatchGoalsModel> goals) {
        this.goals.addAll(goals);
        notifyDataSetChanged();
    }

    public void clear() {
        this.goals.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoal((GoalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoalViewHolder(parent, viewType);
    }

    public GoalViewHolder createGoalViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_match_goal, parent, false);
        return new GoalViewHolder(rootView);
    }

    public void bindGoal(GoalViewHolder holder, int position) {
        final LeagueMatchGoalsModel goal = goals.get(position);

        // Positions 0 to 2 show one of three rank icons and hide the number. Later positions hide
        // the icon and show position plus one, so position 3 shows "4". Both visibilities are set
        // every time because a holder can be recycled between the top three and later rows.
        if (position <= 2) {
            holder.noText.setVisibility(View.GONE);
            holder.noIcon.setVisibility(View.VISIBLE);

            switch (position) {
                case 0:
                    holder.noIcon.setImageResource(R.mipmap.mathc_no1_icon);
                    break;

                case 1:
                    holder.noIcon.setImageResource(R.mipmap.match_no2_icon);
                    break;

                case 2:
                    holder.noIcon.setImageResource(R.mipmap.match_no3_icon);
                    break;
            }
        } else {
            holder.noIcon.setVisibility(View.GONE);
            holder.noText.setVisibility(View.VISIBLE);

            // Appending "" turns the int into text; passing an int straight to setText would be
            // read as a string resource id.
            holder.noText.setText((position + 1) + "");
        }

        // The avatar is loaded rounded, with default_photo as the placeholder.
        GlideImageLoader.getInstance().loadRoundedImage(activity, goal.getSavatar(), holder.avatarView, R.mipmap.default_photo);
        holder.nicknameView.setText(goal.getNickName());
        holder.clubNameView.setText(goal.getClubName());
        // The same conversion to text is needed here, or setText would take the goal count as a
        // resource id.
        holder.goalView.setText(goal.getGoals() + "");

        // A listener is set per bind, so the profile that opens belongs to the user now in this
        // row.
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                Bundle bundle = new Bundle();
                // The user id goes in as an int extra under "uid".
                bundle.putInt("uid", goal.getUid());
                activity.navigateTo(UserProfileActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goals.size();
    }

    public static class GoalViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView noIcon;
        TextView noText;
        ImageView avatarView;
        TextView nicknameView;
        TextView clubNameView;
        TextView goalView;

        public GoalViewHolder(View view) {
            super(view);
            rootView = view;
            noIcon = (ImageView) view.findViewById(R.id.lmg_no_icon);
            noText = (TextView) view.findViewById(R.id.lmg_no_text);
            avatarView = (ImageView) view.findViewById(R.id.lmg_avatar);
            nicknameView = (TextView) view.findViewById(R.id.lmg_nickname);
            clubNameView = (TextView) view.findViewById(R.id.lmg_club_name);
            goalView = (TextView) view.findViewById(R.id.lmg_goal);
        }
    }
}
