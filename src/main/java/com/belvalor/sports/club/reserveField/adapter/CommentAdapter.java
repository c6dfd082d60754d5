/*
 * Shows a growing list of field comments in a RecyclerView, one row per FieldCommentModel. Callers
 * append batches with addComments or reset with clearComments, and each call redraws the whole
 * list. Binding fills the name, time, score, remark and avatar. Tapping the avatar opens the
 * commenter's profile through the hosting BaseActivity.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.view.RatingView;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;
import com.belvalor.sports.club.reserveField.model.FieldCommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private LayoutInflater inflater;
    private List<FieldCommentModel> comments;
    private BaseActivity activity;

    public CommentAdapter(Context context) {
        // The context must be a BaseActivity because navigation goes through it; any other Context
        // fails this cast.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        comments = new ArrayList<>();
    }

    public void addComments(List<FieldCommentModel> list) {
        // Appends without removing duplicates, so a page added twice shows twice.
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_field_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindComment(holder, position);
    }

    public void bindComment(CommentViewHolder holder, int position) {
        final FieldCommentModel comment = comments.get(position);
        holder.usernameView.setText(comment.getNickName());
        // A recent time gets a relative label followed directly by hour and minute, with no
        // separator added here. An older time, where the label is empty, shows only the
        // year-month-day date.
        String relateddate = DateUtils.getRelativeDate(comment.getCreateTime());
        if (!TextUtils.isEmpty(relateddate)) {
            holder.timeView.setText(relateddate+ DateUtils.formatDate(comment.getCreateTime(), "HH:mm"));
        } else {
            holder.timeView.setText(DateUtils.formatDate(comment.getCreateTime(), "yyyy-MM-dd"));
        }
        holder.ratingView.setScore(comment.getTotalScore());
        // Rows are recycled, so the empty branch also clears the text while hiding the view, which
        // keeps a previous comment's remark from showing.
        if (TextUtils.isEmpty(comment.getEvaluateRemark())) {
            holder.remarkView.setVisibility(View.GONE);
            holder.remarkView.setText("");
        } else {
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(comment.getEvaluateRemark());
        }

        GlideImageLoader.getInstance().loadRoundedImage(activity,
                comment.getAvatar(), holder.avatarView, R.mipmap.default_photo);

        // Each bind sets a new listener that replaces the old one, so a recycled row opens the
        // profile of the comment now bound to it.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(comment.getFromUid());
            }
        });
    }

    /**
     * Passes the commenter's fromUid in a Bundle under the key uid and navigates through the host
     * activity.
     */
    private void openUserProfile(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        activity.navigateTo(UserProfileActivity.class, bundle);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does no view lookups.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView usernameView;
        TextView timeView;
        RatingView ratingView;
        TextView remarkView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView)itemView.findViewById(R.id.fc_item_head_img);
            usernameView = (TextView)itemView.findViewById(R.id.fc_item_username);
            timeView = (TextView)itemView.findViewById(R.id.fc_item_time);
            ratingView = (RatingView)itemView.findViewById(R.id.fc_item_rating);
            remarkView = (TextView)itemView.findViewById(R.id.fc_item_remark);
        }
    }
}
