/*
 * Lists club members under review in a RecyclerView, one row each with avatar, nickname, gender
 * icon and agree and refuse buttons. bindMemberView fills a row and forwards button taps, with the
 * member, the choice and the row position, to an OnMemberActionListener that the caller sets. The
 * adapter owns its list: addMembers appends, removeMember drops one row and clearMembers empties
 * it, and each of them redraws the whole list.
 */
package com.belvalor.sports.club.club.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberAdapter extends RecyclerView.Adapter {

    private Activity activity;

    public ClubMemberAdapter(Activity activity) {
        this.activity = activity;
        members = new ArrayList<>();
    }

    /**
     * Members in display order, initialised empty by the constructor.
     */
    private List<ClubMemberModel> members;

    public void addMembers(List<ClubMemberModel> members) {
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Removes by index and redraws everything, so every row is bound again with its new position
     * and the positions captured by the button listeners stay current.
     */
    public void removeMember(int position) {
        members.remove(position);
        notifyDataSetChanged();
    }

    public void clearMembers() {
        members.clear();
        notifyDataSetChanged();
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_check_member, parent, false);
        return new MemberViewHolder(view);
    }

    public void bindMemberView(MemberViewHolder holder, final int position) {
        // The divider is hidden under the last row only. It is worked out again on each bind
        // because adding or removing members moves the last row.
        if (position == members.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        final ClubMemberModel member = members.get(position);
        // A review flag of -1 hides the agree and refuse buttons; any other value shows them.
        if (member.getReviewFlag() == -1) {
            holder.operationLayout.setVisibility(View.GONE);
        } else {
            holder.operationLayout.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, member.getSavatar(), holder.avatar, R.mipmap.default_photo_square);
        holder.nickname.setText(member.getNickName());
        // Gender 1 gets the male icon; any other value gets the female icon.
        holder.gender.setImageResource(member.getGender() == 1 ? R.mipmap.man_square : R.mipmap.woman_squar);
        // Both buttons report the member and the position captured at bind time; taps do nothing
        // until a listener is set.
        holder.refuseButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onMemberAction(member, false, position);
                }
            }
        });
        holder.agreeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onMemberAction(member, true, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberView((MemberViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Receives agree and refuse taps; while it is null, taps are ignored.
     */
    private OnMemberActionListener listener;

    public void setListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        RoundAngleImageView avatar;

        TextView nickname;

        ImageView gender;

        TextView refuseButton;

        TextView agreeButton;

        View line;

        RelativeLayout operationLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (RoundAngleImageView) rootView.findViewById(R.id.check_member_avatar);
            nickname = (TextView) rootView.findViewById(R.id.check_member_nickname);
            gender = (ImageView) rootView.findViewById(R.id.check_member_gender);
            agreeButton = (TextView) rootView.findViewById(R.id.check_agree);
            refuseButton = (TextView) rootView.findViewById(R.id.check_refuse);
            line = rootView.findViewById(R.id.check_member_line);
            operationLayout = (RelativeLayout) rootView.findViewById(R.id.check_member_operation_layout);
        }
    }

    /**
     * Callback for a review choice: yes is true for agree and false for refuse, and position is
     * the row index that removeMember accepts.
     */
    public interface OnMemberActionListener {

        void onMemberAction(ClubMemberModel model, boolean yes, int position);
    }
}
