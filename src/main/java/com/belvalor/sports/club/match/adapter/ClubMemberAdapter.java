/*
 * Shows club members in a RecyclerView. Each row has an avatar, a gender icon, a nickname,
 * position labels and up to three coloured role labels, and can also show a check icon for picking
 * members. Callers fill the members list with addMembers or clearMembers and may preset picks with
 * selectUids; each of these changes the list and then refreshes every row. Binding turns numeric
 * label keys into text through the label groups held by MyApplication, so those groups need to be
 * loaded before rows are shown. In selectable mode, tapping a row flips that member's selected
 * flag and then reports the member to the registered listener.
 */
package com.belvalor.sports.club.match.adapter;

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

public class ClubMemberAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Glide context when loading avatars and as the source of the colour resources for
     * role labels.
     */
    private BaseActivity activity;
    /**
     * Set once by the constructor. When false, the right-hand check area is hidden and rows get no
     * click handler at all.
     */
    private boolean selectable;
    /**
     * The adapter's own list. Callers' members are copied in with addAll, so later changes to the
     * caller's list do not reach it.
     */
    private List<ClubMemberModel> members;
    /**
     * May stay null; taps still toggle selection without it.
     */
    private ClubMemberClickListener memberClickListener;

    public ClubMemberAdapter(BaseActivity baseActivity, boolean canSelect) {
        members = new ArrayList<>();
        selectable = canSelect;
        activity = baseActivity;
    }

    public void clearMembers() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows; call clearMembers first to replace them.
     */
    public void addMembers(List<ClubMemberModel> members) {
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Flips the selected flag of the member at position only. The loop visits every index but acts
     * only on the matching one, so a position outside the list changes nothing yet still refreshes
     * the rows.
     */
    private void toggleSelected(int position) {
        for (int i = 0; i < members.size(); i++) {
            if (i == position) {
                if (members.get(position).isSelected()) members.get(position).setSelected(false);
                else members.get(position).setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedUids() {
        List<String> uids = new ArrayList<>();
        for (ClubMemberModel model : members) {
            model.setSelected(true);
            uids.add(String.valueOf(model.getUid()));
        }
        notifyDataSetChanged();
        return uids;
    }

    /**
     * Unselects every member, for example before a new preset is applied with selectUids.
     */
    public void clearSelection() {
        for (ClubMemberModel model : members) {
            model.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks each member whose uid equals any entry of uids after parsing that entry as an int. It
     * only adds selections, so earlier picks stay unless clearSelection ran first. Example: uids
     * ["7","12"] selects the members with uid 7 and 12. An entry that is not an integer throws
     * NumberFormatException, and a null or empty list changes nothing but still refreshes.
     */
    public void selectUids(List<String> uids) {
        if (uids != null && uids.size() > 0)
            for (ClubMemberModel model : members) {
                for (String uid : uids) {
                    if (model.getUid() == Integer.parseInt(uid)) {
                        model.setSelected(true);
                    }
                }
            }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClubMemberViewHolder) holder, position);
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    public ClubMemberViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_member,
                parent, false);
        return new ClubMemberViewHolder(itemView);
    }

    /**
     * Fills a recycled row from the member at position. Views whose visibility depends on the data
     * are set in each branch, because a recycled holder keeps whatever the previous member left in
     * it.
     */
    public void bindHolder(ClubMemberViewHolder holder, final int position) {
        final ClubMemberModel model = members.get(position);

        holder.rightLayout.setVisibility(selectable ? View.VISIBLE : View.GONE);
        //头像
        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, model.getSavatar(),
                holder.avatar, R.mipmap.default_photo_square);
        //性别
        holder.gender.setImageResource(model.getGender() == 1 ?
                R.mipmap.man_square : R.mipmap.woman_squar);
        //昵称
        holder.nickname.setText(model.getNickName());
        //位置
        if (!TextUtils.isEmpty(model.getPositionTags())) {
            String str = model.getPositionTags();
            setPositionLabels(str, holder.position);
        } else {
            // Clearing the text here keeps a recycled row from showing the previous member's
            // positions.
            holder.position.setText("");
        }
        //角色
        if (!TextUtils.isEmpty(model.getClubRoleTags())) {
            // Role tags are a comma-separated list of numeric keys, and each shown key fills one
            // label view coloured by setRoleLabel. Example: "7,9" fills role1 and role2 and hides
            // role3.
            holder.role1.setVisibility(View.VISIBLE);
            String str = model.getClubRoleTags();
            if (str.contains(",")) {
                String[] strs = str.split("[,]");
                setRoleLabel(Integer.parseInt(strs[0]), holder.role1);
                setRoleLabel(Integer.parseInt(strs[1]), holder.role2);
                if (strs.length <= 2) {
                    holder.role3.setVisibility(View.GONE);
                    holder.role2.setVisibility(View.VISIBLE);
                } else if (strs.length > 2) {
                    holder.role3.setVisibility(View.VISIBLE);
                    holder.role2.setVisibility(View.VISIBLE);
                    setRoleLabel(Integer.parseInt(strs[2]), holder.role3);
                }
            } else {
                // A single key fills role1 and hides the other two labels.
                setRoleLabel(Integer.parseInt(model.getClubRoleTags()), holder.role1);
                holder.role2.setVisibility(View.GONE);
                holder.role3.setVisibility(View.GONE);
            }
        } else {
            holder.role1.setVisibility(View.GONE);
            holder.role2.setVisibility(View.GONE);
            holder.role3.setVisibility(View.GONE);
        }

        if (selectable) {
            // A canInvite of -1 shows the joined tag instead of the check icon, and the click
            // handler below also ignores taps on that row.
            if (model.getCanInvite() == -1) {
                holder.joinedTag.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.joinedTag.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.VISIBLE);
                // The icon follows the model's selected flag, which toggleSelected changes before
                // it refreshes the rows.
                holder.checkIcon.setImageResource(model.isSelected() ?
                        R.mipmap.pay_vip_card_select_icon :
                        R.drawable.pay_vip_card_ch_normal_bg);
            }

            // The handler captures this bind's model and position. toggleSelected calls
            // notifyDataSetChanged, so rows are rebound and each gets a new handler whose position
            // matches the current list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.getCanInvite() != -1) {
                        toggleSelected(position);
                        // The listener is called after the flag has flipped, so model.isSelected()
                        // already returns the new state.
                        if (memberClickListener != null)
                            memberClickListener.onMemberSelected(model, position);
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
     * 根据key寻找label_arr对应的value
     *
     * @param key  对应的key
     * @param data label_arr数据
     * @return 对应的value
     */
    private String findLabelValue(int key, List<LabelArrModel> data) {
        // Searches every label group in order and returns the value of the first label whose key
        // matches. When nothing matches, or data is empty, it returns the empty string, which
        // leaves the target TextView blank.
        String value = "";
        if (data.size() > 0) {
            for (LabelArrModel model : data) {
                for (LabelModel labelModel : model.getLabels()) {
                    if (key == labelModel.getKey()) {
                        return labelModel.getValue();
                    }
                }
            }
        }
        return value;
    }

    /**
     * 设置位置
     *
     * @param raw  原始数据
     * @param text 需要显示的TextView
     */
    private void setPositionLabels(String raw, TextView text) {
        // Each comma-separated key is looked up in labelArrItems, and the names are joined with
        // "/" with no slash after the last one. Example: "3,5" becomes the name for key 3, a
        // slash, then the name for key 5. A key with no match adds an empty name, so a slash can
        // stand next to nothing.
        if (!TextUtils.isEmpty(raw)) {
            if (raw.contains(",")) {
                String[] strs = raw.split("[,]");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < strs.length; i++) {
                    if (i == strs.length - 1) {
                        buffer = buffer.append(findLabelValue(Integer.parseInt(strs[i]),
                                MyApplication.getInstance().labelArrItems));
                    } else {
                        buffer = buffer.append(findLabelValue(Integer.parseInt(strs[i]),
                                MyApplication.getInstance().labelArrItems)
                                + "/");
                    }
                }
                text.setText(buffer.toString());
            } else {
                text.setText(findLabelValue(Integer.parseInt(raw),
                        MyApplication.getInstance().labelArrItems));
            }
        }
    }

    /**
     * 设置角色标签
     *
     * @param type  角色类型
     * @param label 显示标签的TextView
     */
    private void setRoleLabel(int type, TextView label) {
        // mutate() gives this label its own copy of the background, so setting its colour does not
        // recolour other views that use the same drawable resource. The cast requires the label
        // background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) label.getBackground().mutate();
        // Role names come from labelArrGroups, while positions use labelArrItems.
        label.setText(findLabelValue(type, MyApplication.getInstance().labelArrGroups));
        // Each role type from 1 to 11 picks its own colour resource for the mutated background.
        switch (type) {
            case 1: //球团主
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_manager));
                break;
            case 2: //教练
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_coach));
                break;
            case 3: //助理教练
                drawable.setColor(activity.getResources()
                        .getColor(R.color.club_roles_label_coach_assistant));
                break;
            case 4: //领队
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_leader));
                break;
            case 5: //医生
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_doctor));
                break;
            case 6: //服务员
                drawable.setColor(activity.getResources()
                        .getColor(R.color.club_roles_label_service));
                break;
            case 7: //队长
                drawable.setColor(activity.getResources()
                        .getColor(R.color.club_roles_label_captain));
                break;
            case 8: //副队长
                drawable.setColor(activity.getResources()
                        .getColor(R.color.club_roles_label_vice_captain));
                break;
            case 9: //队员
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_player));
                break;
            case 10: //家长
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_parent));
                break;
            case 11: //球迷
                drawable.setColor(activity.getResources().getColor(R.color.club_roles_label_fans));
                break;
            default:
                // Any other type replaces the background with a fixed drawable instead of
                // colouring it.
                label.setBackgroundResource(R.drawable.default_label_bg);
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnMemberClickListener(ClubMemberClickListener listener) {
        memberClickListener = listener;
    }

    /**
     * Called after a tap has flipped the member's selected flag. It is never called in
     * non-selectable mode or for members whose canInvite is -1.
     */
    public interface ClubMemberClickListener {
        void onMemberSelected(ClubMemberModel model, int position);
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    public static class ClubMemberViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundAngleImageView avatar;
        TextView nickname;
        ImageView gender;
        TextView role1;
        TextView role2;
        TextView role3;
        TextView position;
        View bottomLine;
        FrameLayout rightLayout; //右边布局
        ImageView checkIcon;
        TextView joinedTag;           //已经参加

        public ClubMemberViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.avatar = (RoundAngleImageView) itemView.findViewById(R.id.join_member_avatar);
            this.nickname = (TextView) itemView.findViewById(R.id.join_member_nickname);
            this.gender = (ImageView) itemView.findViewById(R.id.join_member_gender);
            this.role1 = (TextView) itemView.findViewById(R.id.join_member_role_1);
            this.role2 = (TextView) itemView.findViewById(R.id.join_member_role_2);
            this.role3 = (TextView) itemView.findViewById(R.id.join_member_role_3);
            this.position = (TextView) itemView.findViewById(R.id.join_member_position);
            this.bottomLine = itemView.findViewById(R.id.join_member_bottom_line);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.join_member_check);
            this.joinedTag = (TextView) itemView.findViewById(R.id.join_member_joined_tag);
            this.rightLayout = (FrameLayout) itemView.findViewById(R.id.join_member_right_layout);
        }
    }
}
