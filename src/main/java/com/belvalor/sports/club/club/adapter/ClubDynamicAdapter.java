/*
 * Shows a club's activity feed in a RecyclerView, choosing each row's layout from the item's own
 * type number: type 1 uses a user row with avatar and nickname, and types 2 to 5 share a club row.
 * getItemViewType returns that type, so onCreateViewHolder builds a DynamicViewHolder that looks
 * up only the views of its layout, and bindDynamicView then fills them. The adapter owns its list:
 * addDynamics appends and clearDynamics empties it, and both redraw every row. Tapping a row opens
 * a user profile (type 1), match details (types 3 and 5) or training details (type 4), keyed by
 * the item's relation id and sent through the hosting BaseActivity.
 */
package com.belvalor.sports.club.club.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.model.ClubDynamic;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部动态适配器
 */

public class ClubDynamicAdapter extends RecyclerView.Adapter {

    /**
     * Feed items in display order; created empty by the constructor and changed only through
     * addDynamics and clearDynamics.
     */
    private List<ClubDynamic> dynamics;

    /**
     * Host screen, used to inflate rows, read format strings, load images and navigate on tap.
     */
    private BaseActivity activity;

    public ClubDynamicAdapter(BaseActivity activity) {
        this.activity = activity;
        dynamics = new ArrayList<>();
    }

    /**
     * Appends to the current items instead of replacing them, so a paged load keeps earlier rows;
     * call clearDynamics first to start over. The given list's elements are added to the adapter's
     * own list.
     */
    public void addDynamics(List<ClubDynamic> dynamics) {
        this.dynamics.addAll(dynamics);
        notifyDataSetChanged();
    }

    /**
     * Empties the feed and redraws, so an empty list shows no rows.
     */
    public void clearDynamics() {
        this.dynamics.clear();
        notifyDataSetChanged();
    }

    /**
     * The view type equals the item's type number: 1 inflates the user row, and 2 through 5
     * inflate the club row.
     */
    public DynamicViewHolder createDynamicViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.item_club_dynamic_user, parent, false);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                view = LayoutInflater.from(activity).inflate(R.layout.item_club_dynamic_club, parent, false);
                break;
        }
        // The holder receives the same type, so it looks up only the ids that exist in the layout
        // just inflated.
        return new DynamicViewHolder(view, viewType);
    }

    /**
     * Branches on the same type number that chose the holder, so each branch uses only the fields
     * that this holder set.
     */
    public void bindDynamicView(DynamicViewHolder holder, final int position) {
        final ClubDynamic dynamic = dynamics.get(position);
        switch (dynamic.getType()) {
            case 1:
                // The first row hides its top connector line, and INVISIBLE keeps its space; every
                // other row shows it. This is set on each bind because holders are reused at other
                // positions.
                if (position == 0) {
                    holder.topLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.topLine.setVisibility(View.VISIBLE);
                }
                holder.title.setText(dynamic.getTitle());
                // The creation time is formatted with a pattern read from string resources.
                holder.createTime.setText(DateUtils.formatDate(dynamic.getCreate_time(), activity.getString(R.string.chinese_time_format)));
                // Nickname and avatar come from relation data; without it they are reset.
                if (dynamic.getRelation_data() != null) {
                    holder.nickname.setText(dynamic.getRelation_data().getNickName());
                    GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, dynamic.getRelation_data().getAvatar(), holder.avatar, R.mipmap.default_photo_square);
                } else {
                    holder.nickname.setText("");
                    holder.avatar.setImageResource(R.mipmap.default_photo_square);
                }
                // The listener captures this item, so a tap acts on the item bound at that moment;
                // a null relation id makes the tap do nothing.
                holder.rootView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (dynamic.getRelation_id() == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The relation id is sent as the user id under the key uid.
                        bundle.putInt("uid", dynamic.getRelation_id());
                        activity.navigateTo(UserProfileActivity.class, bundle);
                    }
                });
                break;
            // Type 2 shows only the title and time; this branch sets no tap action.
            case 2:
                if (position == 0) {
                    holder.clubTopLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.clubTopLine.setVisibility(View.VISIBLE);
                }
                holder.clubTitle.setText(dynamic.getTitle());
                holder.clubCreateTime.setText(DateUtils.formatDate(dynamic.getCreate_time(), activity.getString(R.string.chinese_time_format)));
                break;
            // Types 3 and 5 both open match details, with the relation id under matchId.
            case 3:
            case 5:
                if (position == 0) {
                    holder.clubTopLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.clubTopLine.setVisibility(View.VISIBLE);
                }
                holder.clubTitle.setText(dynamic.getTitle());
                holder.clubCreateTime.setText(DateUtils.formatDate(dynamic.getCreate_time(), activity.getString(R.string.chinese_time_format)));
                holder.rootView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (dynamic.getRelation_id() == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("matchId", dynamic.getRelation_id());
                        activity.navigateTo(MatchDetailsActivity.class, bundle);
                    }
                });
                break;
            // Type 4 opens training details, with the relation id under trainId.
            case 4:
                if (position == 0) {
                    holder.clubTopLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.clubTopLine.setVisibility(View.VISIBLE);
                }
                holder.clubTitle.setText(dynamic.getTitle());
                holder.clubCreateTime.setText(DateUtils.formatDate(dynamic.getCreate_time(), activity.getString(R.string.chinese_time_format)));
                holder.rootView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (dynamic.getRelation_id() == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("trainId", dynamic.getRelation_id());
                        activity.navigateTo(TrainDetailsActivity.class, bundle);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDynamicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDynamicView((DynamicViewHolder) holder, position);
    }

    /**
     * The item's type number doubles as the RecyclerView view type, so rows of different types
     * never share a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return dynamics.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }

    /**
     * Holds one row's views. Only the fields for that row's layout are set: topLine, avatar,
     * title, createTime and nickname for type 1, and clubTopLine, clubTitle and clubCreateTime for
     * types 2 to 5. The rest stay null.
     */
    public static class DynamicViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        View topLine, clubTopLine;

        TextView title, createTime, clubCreateTime, clubTitle, nickname;

        RoundAngleImageView avatar;

        public DynamicViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            switch (viewType) {
                case 1:
                    topLine = rootView.findViewById(R.id.top_line);
                    avatar = (RoundAngleImageView) rootView.findViewById(R.id.cd_user_avatar);
                    title = (TextView) rootView.findViewById(R.id.cd_user_title);
                    createTime = (TextView) rootView.findViewById(R.id.cd_user_create_time);
                    nickname = (TextView) rootView.findViewById(R.id.cd_user_nickname);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    clubTopLine = rootView.findViewById(R.id.top_line_club);
                    clubCreateTime = (TextView) rootView.findViewById(R.id.cd_club_create_time);
                    clubTitle = (TextView) rootView.findViewById(R.id.cd_club_title);
                    break;
            }
        }
    }
}
