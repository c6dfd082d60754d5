/*
 * Shows club members in a RecyclerView and, in invite mode, lets the user pick which of them to
 * invite. Members live in one list that addMembers appends to and clear empties. Every change,
 * including a selection change, redraws the whole list with notifyDataSetChanged. Selection is
 * stored on the ClubMemberModel objects themselves, so it survives rebinding and is shared with
 * any other holder of those objects. Position and role tags are comma-separated numeric keys,
 * translated into text through the label tables on MyApplication.
 */
package com.belvalor.sports.club.train.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: addMembers copies the elements in, so later adds or removals on the
     * caller's list do not show here.
     */
    private List<ClubMemberModel> members = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Fixed at construction. When false, the right-hand check area is hidden and the adapter
     * attaches no click handling to rows.
     */
    private boolean inviteMode;
    private OnMemberClickListener listener;

    //inviteMode 为 true 时显示邀请选择
    public MemberAdapter(BaseActivity activity, boolean inviteMode) {
        this.inviteMode = inviteMode;
        this.activity = activity;
    }

    /**
     * Appends without removing duplicates; a member passed twice appears twice.
     */
    public void addMembers(List<ClubMemberModel> newMembers) {
        members.addAll(newMembers);
        notifyDataSetChanged();
    }

    public void clear() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * Flips the selected flag of the member at position only and redraws every row. Other members
     * keep their state, so several can be selected at once.
     */
    private void toggleSelection(int position) {
        for (int i = 0; i < members.size(); i++) {
            if (i == position) {
                if (members.get(position).isSelected()) {
                    members.get(position).setSelected(false);
                } else {
                    members.get(position).setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    //选全部
    public List<String> selectAll() {
        // Marks every member, including those whose canInvite is -1, and returns all uids as
        // strings. For example, uids 7 and 12 give "7" and "12".
        List<String> uids = new ArrayList<>();
        for (ClubMemberModel model : members) {
            model.setSelected(true);
            uids.add(String.valueOf(model.getUid()));
        }
        notifyDataSetChanged();
        return uids;
    }

    //全部不选
    public void deselectAll() {
        for (ClubMemberModel model : members) {
            model.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only adds selections: members already selected stay selected, and a null or empty list just
     * redraws. Each uid string goes through Integer.parseInt before it is compared with the
     * member's int uid, so every entry must be a decimal integer.
     */
    public void selectUids(List<String> uids) {
        if (uids != null && uids.size() > 0) {
            for (ClubMemberModel model : members) {
                for (String uid : uids) {
                    if (model.getUid() == Integer.parseInt(uid))
                        model.setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        final ClubMemberModel member = members.get(position);
        // Row views are recycled, so each element below is set on every branch rather than only
        // when it applies.
        viewHolder.rightLayout.setVisibility(inviteMode ? View.VISIBLE : View.GONE);
        GlideImageLoader.getInstance().loadImageWithContext(activity, member.getSavatar(), viewHolder.avatar, R.mipmap.default_photo_square);
        // Gender 1 selects the male icon; any other value gets the female one.
        viewHolder.gender.setImageResource(member.getGender() == 1 ? R.mipmap.man_square : R.mipmap.woman_squar);
        viewHolder.nickname.setText(member.getNickName());

        if (!TextUtils.isEmpty(member.getPositionTags())) {
            setLabelText(member.getPositionTags(), viewHolder.position);
        } else {
            viewHolder.position.setText("");
        }
        // For example, "2,9" shows role 2 in role1 and role 9 in role2, with role3 hidden. "1,7,9"
        // fills all three, and a single "4" shows only role1. Keys after the third are not
        // displayed.
        if (!TextUtils.isEmpty(member.getClubRoleTags())) {
            viewHolder.role1.setVisibility(View.VISIBLE);
            if (member.getClubRoleTags().contains(",")) {
                String[] roles = member.getClubRoleTags().split("[,]");
                setRoleLabel(Integer.parseInt(roles[0]), viewHolder.role1);
                setRoleLabel(Integer.parseInt(roles[1]), viewHolder.role2);
                if (roles.length <= 2) {//两层角色
                    viewHolder.role3.setVisibility(View.GONE);
                    viewHolder.role2.setVisibility(View.VISIBLE);
                } else if (roles.length > 2) {//三层角色
                    viewHolder.role3.setVisibility(View.VISIBLE);
                    viewHolder.role2.setVisibility(View.VISIBLE);
                    setRoleLabel(Integer.parseInt(roles[2]), viewHolder.role3);
                }
            } else {
                setRoleLabel(Integer.parseInt(member.getClubRoleTags()), viewHolder.role1);
                viewHolder.role2.setVisibility(View.GONE);
                viewHolder.role3.setVisibility(View.GONE);
            }
        } else {
            viewHolder.role1.setVisibility(View.GONE);
            viewHolder.role2.setVisibility(View.GONE);
            viewHolder.role3.setVisibility(View.GONE);
        }

        // A canInvite of -1 replaces the checkbox with the joined tag and makes taps do nothing;
        // any other value is selectable.
        if (inviteMode) {
            if (member.getCanInvite() == -1) {
                viewHolder.joinedTag.setVisibility(View.VISIBLE);
                viewHolder.check.setVisibility(View.GONE);
            } else {
                viewHolder.joinedTag.setVisibility(View.GONE);
                viewHolder.check.setVisibility(View.VISIBLE);
                viewHolder.check.setImageResource(member.isSelected() ? R.mipmap.pay_vip_card_select_icon : R.drawable.pay_vip_card_ch_normal_bg);
            }
            // Selection is toggled before the listener runs, so onMemberClick sees the member's
            // new selected state.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (member.getCanInvite() != -1) {
                        toggleSelection(position);
                        if (listener != null) {
                            listener.onMemberClick(member, position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Searches each label group in order and returns the first label whose key matches. An empty
     * list or no match gives an empty string.
     */
    private String findLabel(int key, List<LabelArrModel> list) {
        if (list.size() > 0) {
            for (LabelArrModel model : list) {//遍历各个标签分类数组
                for (LabelModel labelModel : model.getLabels()) {
                    if (key == labelModel.getKey()) {
                        return labelModel.getValue();
                    }
                }
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * Maps each comma-separated key to its label and joins the labels with "/". For example, "3,7"
     * becomes label(3)/label(7). An unknown key adds an empty string, so "3,99" ends in a trailing
     * slash.
     */
    private void setLabelText(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(",")) {
                StringBuffer labels = new StringBuffer();
                String[] elements = text.split("[,]");
                for (int i = 0; i < elements.length; i++) {
                    if (i == elements.length - 1) {
                        labels = labels.append(findLabel(Integer.parseInt(elements[i]), MyApplication.getInstance().labelArrItems));
                    } else {
                        labels = labels.append(findLabel(Integer.parseInt(elements[i]), MyApplication.getInstance().labelArrItems) + "/");
                    }
                }
                textView.setText(labels.toString());
            } else {
                textView.setText(findLabel(Integer.parseInt(text), MyApplication.getInstance().labelArrItems));
            }
        }
    }

    //11:球迷；10:家属；9:球员；8:副队长；7:队长；6:服务人员；5:医生；4:领队；3:教练助理；2:教练；1:管理员
    //若多个角色，以逗号隔开
    private void setRoleLabel(int key, TextView textView) {
        // mutate() gives this view its own copy of the background drawable, so recoloring it does
        // not change other rows inflated from the same drawable resource.
        GradientDrawable stroke = (GradientDrawable) textView.getBackground().mutate();
        // Role text comes from labelArrGroups, while position text comes from labelArrItems.
        textView.setText(findLabel(key, MyApplication.getInstance().labelArrGroups));
        switch (key) {
            case 1:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_manager));
                break;
            case 2:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_coach));
                break;
            case 3:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_coach_assistant));
                break;
            case 4:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_leader));
                break;
            case 5:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_doctor));
                break;
            case 6:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_service));
                break;
            case 7:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_captain));
                break;
            case 8:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_vice_captain));
                break;
            case 9:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_player));
                break;
            case 10:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_parent));
                break;
            case 11:
                stroke.setColor(activity.getResources().getColor(R.color.club_roles_label_fans));
                break;
            // A key outside 1–11 swaps in default_label_bg instead of recoloring; its text still
            // comes from findLabel.
            default:
                textView.setBackgroundResource(R.drawable.default_label_bg);
                break;
        }

    }

    /**
     * Looks up the row's child views once per inflated item, so binding avoids repeated
     * findViewById.
     */
    public static
    class MemberViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundAngleImageView avatar;
        TextView nickname;
        ImageView gender;
        TextView role1;
        TextView role2;
        TextView role3;
        TextView position;
        View bottomLine;
        ImageView check;
        TextView joinedTag;
        FrameLayout rightLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (RoundAngleImageView) itemView.findViewById(R.id.join_member_avatar);
            nickname = (TextView) itemView.findViewById(R.id.join_member_nickname);
            gender = (ImageView) itemView.findViewById(R.id.join_member_gender);
            role1 = (TextView) itemView.findViewById(R.id.join_member_role_1);
            role2 = (TextView) itemView.findViewById(R.id.join_member_role_2);
            role3 = (TextView) itemView.findViewById(R.id.join_member_role_3);
            position = (TextView) itemView.findViewById(R.id.join_member_position);
            bottomLine = itemView.findViewById(R.id.join_member_bottom_line);
            check = (ImageView) itemView.findViewById(R.id.join_member_check);
            joinedTag = (TextView) itemView.findViewById(R.id.join_member_joined_tag);
            rightLayout = (FrameLayout) itemView.findViewById(R.id.join_member_right_layout);
        }
    }

    /**
     * Notified only in invite mode and only for members that can be invited; it may be null.
     */
    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    public interface OnMemberClickListener {
        void onMemberClick(ClubMemberModel model, int position);
    }

}
