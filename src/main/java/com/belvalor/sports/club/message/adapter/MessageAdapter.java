/*
 * Holds the rows of a message list and turns a row click into a read mark plus navigation. Pages
 * arrive through setData, which appends them and keeps the activity used for navigation. clear
 * empties the list before a refresh. bindItem fills each MessageViewHolder from its MessageModel
 * and wires a click that calls markRead and then openRelatedPage. openRelatedPage picks a target
 * screen from the relation type and passes the relation id to it in a Bundle.
 */
package com.belvalor.sports.club.message.adapter;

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
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.message.model.MessageModel;
import com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity;
import com.belvalor.sports.club.order.activity.ServiceOrderDetailActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.wallet.activity.RecordActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Rows from every page received since the last clear, in arrival order.
     */
    private List<MessageModel> messages;

    /**
     * Null until the first setData call; the row clicks navigate through it.
     */
    private BaseActivity activity;

    public MessageAdapter() {
        messages = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Adds the page rather than replacing the list, replaces the stored activity on every call and
     * redraws all rows.
     */
    public void setData(List<MessageModel> messages, BaseActivity activity) {
        this.messages.addAll(messages);
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void clear() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Status 1 is unread, since bindItem shows the hint only for 1. It becomes -1 and the whole
     * list is redrawn so the dot disappears; any other status is left unchanged.
     */
    private void markRead(int position) {
        if (messages.get(position).getStatus() == 1) {
            messages.get(position).setStatus(-1);
        }
        this.notifyDataSetChanged();
    }

    public MessageViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    public void bindItem(MessageViewHolder holder, final int position) {
        final MessageModel model = messages.get(position);
        holder.timeText.setText(DateUtils.formatDate(model.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.contentText.setText(model.getRemarks());
        // Hides the divider only under the last row; with 12 rows that is position 11.
        holder.dividerLine.setVisibility(position == messages.size() - 1 ? View.GONE : View.VISIBLE);
        holder.unreadHint.setVisibility(model.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.titleText.setText(model.getTitle());
        // The icon is chosen from the relation type, the same value that decides navigation on
        // click.
        holder.iconImage.setImageResource(MessageModel.getIconRes(model.getRelationType()));
        // position and model are captured at bind time, so the click marks that row read before
        // opening its related page.
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                markRead(position);
                openRelatedPage(model.getRelationType(), model.getRelationId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // Opens the page the message's relation type refers to.
    private void openRelatedPage(int relationType, String relationId) {
        // Types 2, 5, 6 and 7 parse the id with Integer.parseInt, which throws
        // NumberFormatException for a non-numeric id; types 3 and 4 pass the id on as a string.
        Bundle bundle = new Bundle();
        // An empty or null id skips navigation. Type 9 ignores the id and opens RecordActivity
        // without a bundle. Any type without a case, such as 1 or 8, does nothing.
        switch (relationType) {
            case 2:
                if (!TextUtils.isEmpty(relationId)) {
                    bundle.putInt("clubId", Integer.parseInt(relationId));
                    activity.navigateTo(ClubDetailActivity.class, bundle);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(relationId)) {
                    bundle.putString("clubCardNo", relationId);
                    activity.navigateTo(ClubVipCardActivity.class, bundle);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(relationId)) {
                    bundle.putString("fieldOrderId", relationId);
                    activity.navigateTo(FieldOrderDetailsActivity.class, bundle);
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(relationId)) {
                    bundle.putInt("matchId", Integer.parseInt(relationId));
                    activity.navigateTo(MatchDetailsActivity.class, bundle);
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(relationId)) {
                    bundle.putInt("trainId", Integer.parseInt(relationId));
                    activity.navigateTo(TrainDetailsActivity.class, bundle);
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(relationId)) {
                    bundle.putInt("serviceOrderPrimaryKeyID", Integer.parseInt(relationId));
                    activity.navigateTo(ServiceOrderDetailActivity.class, bundle);
                }
                break;
            case 9:
                activity.navigateTo(RecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the row's child views once per inflated item so that bindItem can reuse them on
     * every rebind.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView contentText;
        TextView timeText;
        View dividerLine;
        ImageView unreadHint;
        ImageView iconImage;
        TextView titleText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentText = (TextView) itemView.findViewById(R.id.message_content);
            timeText = (TextView) itemView.findViewById(R.id.message_time);
            dividerLine = itemView.findViewById(R.id.message_line);
            unreadHint = (ImageView) itemView.findViewById(R.id.message_hint);
            iconImage = (ImageView) itemView.findViewById(R.id.message_icon);
            titleText = (TextView) itemView.findViewById(R.id.message_title);
        }
    }
}
