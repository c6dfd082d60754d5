/*
 * Shows match results as a mix of header rows and member rows in one RecyclerView. Each model's
 * itemType is returned by getItemViewType, picks the layout when the holder is created, and picks
 * which fields are bound later. Type 0 is a member row with avatar, nickname and club name that
 * opens the member's profile on tap; type 1 is a header with a type icon and text. Rows appear in
 * exactly the order the caller passes to addItems.
 */
package com.belvalor.sports.club.match.adapter;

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
import com.belvalor.sports.club.match.model.MatchResultModel;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchResultAdapter extends RecyclerView.Adapter {

    private List<MatchResultModel> items;
    private BaseActivity activity;

    public MatchResultAdapter(BaseActivity baseActivity) {
        activity = baseActivity;
        items = new ArrayList<>();
    }

    /**
     * Appends only; the adapter has no method that removes rows.
     */
    public void addItems(List<MatchResultModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchResultViewHolder) holder, position);
    }

    /**
     * viewType comes from getItemViewType, so it is the model's itemType: 0 inflates the member
     * layout and 1 the header layout.
     */
    public MatchResultViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_match_dynmaic, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_match_dynmaic_head, parent, false);
                break;
            default:
                break;
        }

        return new MatchResultViewHolder(itemView, viewType);
    }

    /**
     * Branches on the model's itemType, which matches the type the holder was built for, so only
     * the views that holder looked up are used.
     */
    public void bindHolder(MatchResultViewHolder holder, final int position) {
        final MatchResultModel model = items.get(position);
        switch (model.getItemType()) {
            case 0:
                GlideImageLoader.getInstance().loadRoundedImage(activity, model.getAvatar(),
                        holder.avatar, R.mipmap.default_photo);
                holder.nickname.setText(model.getNickName());
                holder.clubName.setText(model.getClubName());
                // Member rows open UserProfileActivity with the member's uid under the key "uid".
                holder.itemView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", model.getUid());
                        activity.navigateTo(UserProfileActivity.class, bundle);
                    }
                });
                break;
            case 1:
                // The divider above a header is hidden only in the first row, so a list that
                // starts with a header has no line at its top.
                holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // MatchResultModel maps the header's type to both its text and its icon.
                holder.typeText.setText(MatchResultModel.getTextStr(activity, model.getType()));
                holder.typeIcon.setImageResource(MatchResultModel.getIconRes(model.getType()));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the model's itemType keeps the holder kind and the bound data in step at each
        // position.
        return items.get(position).getItemType();
    }

    public static class MatchResultViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        //普通ITEM
        ImageView avatar;
        TextView nickname;
        TextView clubName;

        //标题ITEM
        View topLine;
        ImageView typeIcon;
        TextView typeText;

        /**
         * Only the views for the given type are looked up; the fields of the other group stay
         * null.
         */
        public MatchResultViewHolder(View itemView, int type) {
            super(itemView);
            this.itemView = itemView;
            switch (type) {
                case 0:
                    this.avatar = (ImageView) itemView.findViewById(R.id.md_avatar);
                    this.nickname = (TextView) itemView.findViewById(R.id.md_nickname);
                    this.clubName = (TextView) itemView.findViewById(R.id.md_club_name);
                    break;
                case 1:
                    this.topLine = itemView.findViewById(R.id.mdh_top_line);
                    this.typeIcon = (ImageView) itemView.findViewById(R.id.mdh_type_icon);
                    this.typeText = (TextView) itemView.findViewById(R.id.mdh_type_text);
                    break;
                default:
                    break;
            }

        }
    }
}
