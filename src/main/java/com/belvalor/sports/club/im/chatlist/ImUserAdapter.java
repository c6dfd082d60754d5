/*
 * Shows chat members as cells of a RecyclerView from a list the adapter owns. clear, addUsers and
 * addUser change the list and then redraw every cell with notifyDataSetChanged. Each bind puts the
 * nickname and a round avatar into a recycled holder. It also sets a click listener that starts
 * UserProfileActivity for that member, passing the member's uid under the "uid" extra.
 */
package com.belvalor.sports.club.im.chatlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天成员宫格: a round avatar and the nickname per cell; a tap opens that user's profile.
 */
public class ImUserAdapter extends RecyclerView.Adapter<ImUserAdapter.UserHolder> {

    private final Context context;
    private final List<ImUserModel> users = new ArrayList<>();

    public ImUserAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the given members, in their order, after the current ones; call clear first to
     * replace the list.
     */
    public void addUsers(List<ImUserModel> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends one member at the end. Adding a user who is already in the list gives that user a
     * second cell.
     */
    public void addUser(ImUserModel user) {
        users.add(user);
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_im_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final ImUserModel user = users.get(position);
        holder.nameText.setText(user.getNickName());
        GlideImageLoader.getInstance().loadRoundedImage(context, user.getAvatar(), holder.avatarImage, R.mipmap.default_photo);
        // Set anew on each bind because holders are reused. The final user captured here is the
        // one shown, so a tap never opens a member bound earlier into this holder.
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("uid", user.getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;

        UserHolder(View itemView) {
            super(itemView);
            // Looks up both views once per holder, so binding does not search the layout again.
            avatarImage = (ImageView) itemView.findViewById(R.id.iu_avatar);
            nameText = (TextView) itemView.findViewById(R.id.iu_name);
        }
    }
}
