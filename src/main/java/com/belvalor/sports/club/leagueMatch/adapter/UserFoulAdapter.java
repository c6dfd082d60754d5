/*
 * Shows card counts grouped by club from one flat list. Header rows (item type 1) give a club's
 * logo, name and total yellow and red cards. Player rows (item type 0) give a player's avatar,
 * nickname and cards. The item type drives the layout chosen in createFoulViewHolder, the views
 * the holder finds and the branch taken in bindFoul. Header taps open the club detail screen and
 * player taps open the user profile. addFouls appends, clear empties, and both redraw every row.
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
import com.belvalor.sports.club.leagueMatch.model.UserFoulModel;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class UserFoulAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<UserFoulModel> fouls;

    public UserFoulAdapter(BaseActivity activity) {
        this.activity = activity;
        this.fouls = new ArrayList<>();
    }

    public void addFouls(List<UserFoulModel> fouls) {
        this.fouls.addAll(fouls);
        notifyDataSetChanged();
    }

    public void clear() {
        this.fouls.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the item at position directly from the backing list.
     */
    public UserFoulModel getFoul(int position) {
        return fouls.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFoul((FoulViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFoulViewHolder(parent, viewType);
    }

    public FoulViewHolder createFoulViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates a player row and 1 inflates a club header.
        View rootView = null;
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_match_foul, parent, false);
                break;
            case 1:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_match_foul_head, parent, false);
                break;
        }
        return new FoulViewHolder(rootView, viewType);
    }

    public void bindFoul(FoulViewHolder holder, int position) {
        final UserFoulModel foul = fouls.get(position);
        // The item's own type matches the holder's type, because getItemViewType took the view
        // type from this same item.
        switch (foul.getItemType()) {
            case 0:
                // The avatar is loaded rounded, with default_photo as the placeholder.
                GlideImageLoader.getInstance().loadRoundedImage(activity, foul.getSavater(), holder.avatarView, R.mipmap.default_photo);
                holder.nicknameView.setText(foul.getNickName());
                // Appending "" makes text of the counts; a bare int passed to setText would be
                // taken as a string resource id.
                holder.yellowCardsView.setText(foul.getYellowCards() + "");
                holder.redCardsView.setText(foul.getRedCards() + "");

                holder.rootView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", foul.getUid());
                        activity.navigateTo(UserProfileActivity.class, bundle);
                    }
                });
                break;

            case 1:
                // The line above a header is hidden only when the header is the very first row, so
                // the list does not begin with a divider. Each later header shows it, which sets
                // it apart from the previous club's players.
                holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, foul.getClubLogo(), holder.clubLogoView, R.mipmap.defalut_club_list_image);
                holder.clubNameView.setText(foul.getClubName());
                holder.clubYellowCardsView.setText(foul.getClubYellowCards() + "");
                holder.clubRedCardsView.setText(foul.getClubRedCards() + "");

                // Header rows open the club, while player rows open a user profile.
                holder.rootView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("clubId", foul.getClubId());
                        activity.navigateTo(ClubDetailActivity.class, bundle);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return fouls.size();
    }

    /**
     * Returning the stored type keeps RecyclerView from reusing a player holder for a header, or
     * the reverse.
     */
    @Override
    public int getItemViewType(int position) {
        return fouls.get(position).getItemType();
    }

    public static class FoulViewHolder extends RecyclerView.ViewHolder {
        // 普通布局
        ImageView avatarView;
        TextView nicknameView;
        TextView yellowCardsView;
        TextView redCardsView;

        // 头部布局
        View topLine;
        TextView clubNameView;
        ImageView clubLogoView;
        TextView clubYellowCardsView;
        TextView clubRedCardsView;

        View rootView;

        /**
         * Only the views for this type are looked up, and the other type's fields stay null.
         * Binding an item of the other type would reach those null fields.
         */
        public FoulViewHolder(View view, int viewType) {
            super(view);
            rootView = view;
            switch (viewType) {
                case 0:
                    avatarView = (ImageView) view.findViewById(R.id.lmf_avatar);
                    nicknameView = (TextView) view.findViewById(R.id.lmf_nickname);
                    yellowCardsView = (TextView) view.findViewById(R.id.lmf_yellow_card_count);
                    redCardsView = (TextView) view.findViewById(R.id.lmf_red_card_count);
                    break;
                case 1:
                    topLine = view.findViewById(R.id.lmfh_top_line);
                    clubNameView = (TextView) view.findViewById(R.id.lmfh_club_name);
                    clubLogoView = (ImageView) view.findViewById(R.id.lmfh_club_logo);
                    clubYellowCardsView = (TextView) view.findViewById(R.id.lmfh_yellow_card_count);
                    clubRedCardsView = (TextView) view.findViewById(R.id.lmfh_red_card_count);
                    break;
            }
        }
    }
}
