/*
 * Shows club groups in a RecyclerView from a list the adapter owns. addGroups appends and clear
 * empties, and each is followed by a full refresh, so a reload must call clear before addGroups or
 * the rows repeat. Binding fills a recycled holder with the group's logo and name and sets a new
 * click listener that opens the group chat through RongHelper.
 */
package com.belvalor.sports.club.im.chatlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.im.model.GroupInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表: logo and name of each club group; a tap opens the group chat (the club id is the group
 * id), titled as the club's member page does.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupHolder> {

    private final Context context;
    private final List<GroupInfoModel> groups = new ArrayList<>();

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a group that is already in the list shows a second time.
     */
    public void addGroups(List<GroupInfoModel> list) {
        groups.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_im_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        final GroupInfoModel group = groups.get(position);
        holder.nameText.setText(group.getName());
        GlideImageLoader.getInstance().loadRoundedImage(context, group.getLogo(), holder.logoImage, R.mipmap.default_photo);
        // The listener is replaced on every bind because holders are recycled. It captures this
        // position's group, so a tap opens the group shown now and not one bound into this holder
        // earlier.
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The numeric id becomes the string id the chat call takes; for example, id 12
                // becomes "12". The title is the name followed by a fixed suffix.
                RongHelper.requireInstance().startGroupChat2(context, group.getId() + "", group.getName() + "【群组】");
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView nameText;

        /**
         * Looks up both views once per holder, so binding does not search the layout again.
         */
        GroupHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.ig_logo);
            nameText = (TextView) itemView.findViewById(R.id.ig_name);
        }
    }
}
