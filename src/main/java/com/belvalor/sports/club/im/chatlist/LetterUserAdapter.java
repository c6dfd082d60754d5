/*
 * Lists friends from a list the adapter owns and groups them by initial letter on screen without
 * storing any grouping. letterOf maps a nickname to an upper-case letter through its pinyin. Each
 * bind compares the row's letter with the previous row's to decide whether the letter header
 * shows. getPositionForLetter uses the same mapping to find where a letter starts. No sorting is
 * done here, so rows group correctly only when the list arrives sorted.
 */
package com.belvalor.sports.club.im.chatlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.PinyinUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.im.model.ImUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 好友列表 in the server's (pinyin) order: a row starting a new initial letter shows that letter
 * above it ("#" for names that do not start with a letter). A tap opens the private chat.
 */
public class LetterUserAdapter extends RecyclerView.Adapter<LetterUserAdapter.FriendHolder> {

    private final Context context;
    private final List<ImUserModel> users = new ArrayList<>();

    public LetterUserAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    public void addUsers(List<ImUserModel> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendHolder(LayoutInflater.from(context).inflate(R.layout.item_letter_user, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        final ImUserModel user = users.get(position);
        String letter = letterOf(user.getNickName());
        // Both letters are computed on every bind. For example, nicknames Amy, Andy and Bob give
        // A, A and B, so rows 0 and 2 show a header and row 1 does not. If a B row sat between the
        // two A rows, A would head two separate runs.
        boolean first = position == 0 || !letter.equals(letterOf(users.get(position - 1).getNickName()));
        // Visibility is set both ways because a recycled holder may still show a header from the
        // row it held before.
        holder.letterText.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letterText.setText(letter);
        holder.nameText.setText(user.getNickName());
        GlideImageLoader.getInstance().loadRoundedImage(context, user.getAvatar(), holder.avatarImage, R.mipmap.default_photo);
        // The listener sits on the user part of the row only, so a tap on the letter header opens
        // no chat.
        holder.userView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                RongHelper.requireInstance().startPrivateChat2(context, user.getUid() + "", user.getNickName());
            }
        });
    }

    /**
     * The upper-case first letter of the name's pinyin, or "#".
     */
    private String letterOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Locale.US keeps the upper-casing the same whatever the device language is. A first
        // character outside A to Z, such as a digit, gives "#".
        char first = PinyinUtils.getInstance().getPinyin(name).toUpperCase(Locale.US).charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * The position of the first friend under the letter, or -1 when none is.
     */
    public int getPositionForLetter(String letter) {
        // A linear scan that recomputes each row's letter and returns the first match. With a
        // sorted list, that is the top row of the letter.
        for (int i = 0; i < users.size(); i++) {
            if (letterOf(users.get(i).getNickName()).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class FriendHolder extends RecyclerView.ViewHolder {
        TextView letterText;
        View userView;
        ImageView avatarImage;
        TextView nameText;

        FriendHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.lu_letter);
            userView = itemView.findViewById(R.id.lu_user);
            avatarImage = (ImageView) itemView.findViewById(R.id.lu_avatar);
            nameText = (TextView) itemView.findViewById(R.id.lu_name);
        }
    }
}
