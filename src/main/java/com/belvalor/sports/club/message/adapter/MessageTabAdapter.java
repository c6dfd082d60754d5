/*
 * Lists the message categories and opens the message list for the one that is tapped. addTabs
 * appends categories, and updateHints sets each tab's unread dot from a map whose keys are type
 * numbers written as strings. bindTab draws each tab and, on click, clears its dot and launches
 * MessageActivity with the tab's type and title.
 */
package com.belvalor.sports.club.message.adapter;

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
import com.belvalor.sports.club.message.activity.MessageActivity;
import com.belvalor.sports.club.message.model.MessageTabModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageTabAdapter extends RecyclerView.Adapter<MessageTabAdapter.MessageTabViewHolder> {

    private BaseActivity activity;

    /**
     * Tabs in the order addTabs received them; updateHints and click handling change their hint
     * flags in place.
     */
    private List<MessageTabModel> tabs;

    public MessageTabAdapter(BaseActivity activity) {
        this.activity = activity;
        this.tabs = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(MessageTabViewHolder holder, int position) {
        bindTab(holder, position);
    }

    @Override
    public MessageTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void addTabs(List<MessageTabModel> tabs) {
        this.tabs.addAll(tabs);
        this.notifyDataSetChanged();
    }

    /**
     * A tab's dot is on exactly when its type equals some key: the inner loop sets false for each
     * key that does not match and stops at the first match. Example: keys "2" and "5" turn on tabs
     * 2 and 5 and turn off all others, and an empty map turns every dot off. Map values are never
     * read, and every key checked must parse as an int.
     */
    public void updateHints(Map<String, Integer> hints) {
        for (MessageTabModel tab : tabs) {
            if (hints.keySet() != null && hints.keySet().size() > 0) {
                for (String key : hints.keySet()) {
                    if (tab.getType() == Integer.parseInt(key)) {
                        tab.setShowHint(true);
                        break;
                    } else {
                        tab.setShowHint(false);
                    }
                }
            } else {
                tab.setShowHint(false);
            }
        }
        this.notifyDataSetChanged();
    }

    public MessageTabViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center, parent, false);
        return new MessageTabViewHolder(itemView);
    }

    public void bindTab(MessageTabViewHolder holder, int position) {
        final MessageTabModel tab = tabs.get(position);
        holder.titleText.setText(tab.getTitle());
        holder.contentText.setText(tab.getContent());
        holder.iconImage.setImageResource(tab.getIconResId());
        // Hides the separator only under the last tab.
        holder.bottomLine.setVisibility(position == tabs.size() - 1 ? View.GONE : View.VISIBLE);
        holder.unreadHint.setVisibility(tab.isShowHint() ? View.VISIBLE : View.GONE);
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Clears the dot here before opening the list; MessageActivity then marks the type
                // read through its presenter once the first page loads.
                if (tab.isShowHint()) {
                    tab.setShowHint(false);
                    notifyDataSetChanged();
                }
                openMessageList(tab.getType(), tab.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * The bundle keys are the ones MessageActivity.initData reads, so renaming one side breaks the
     * type and title passed to it.
     */
    private void openMessageList(int messageType, String messageTabTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("messageType", messageType);
        bundle.putString("messageTabTitle", messageTabTitle);
        activity.navigateTo(MessageActivity.class, bundle);
    }

    public static class MessageTabViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View bottomLine;
        ImageView iconImage;
        ImageView unreadHint;
        TextView titleText;
        TextView contentText;

        public MessageTabViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconImage = (ImageView) rootView.findViewById(R.id.mc_icon);
            bottomLine = rootView.findViewById(R.id.mc_bottom_line);
            contentText = (TextView) rootView.findViewById(R.id.mc_content);
            titleText = (TextView) rootView.findViewById(R.id.mc_title);
            unreadHint = (ImageView) rootView.findViewById(R.id.mc_unread_hint);
        }
    }
}
