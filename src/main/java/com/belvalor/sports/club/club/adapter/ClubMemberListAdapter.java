/*
 * Shows club members in rows from a single layout, each with an avatar, a gender icon, a nickname,
 * a level label and up to three coloured role badges parsed from a comma-separated tag string.
 * Label text comes from app-wide lists held by MyApplication: labelCategories for levels other
 * than 1, and labelArrGroups for roles. Those lists must be filled before rows are bound, or the
 * labels show empty text. Taps are forwarded to a MemberClickListener set through setListener,
 * carrying the member and its position. Callers can add, remove or clear members, and each change
 * redraws the whole list.
 */
package com.belvalor.sports.club.club.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ClubMemberModel> members;

    /**
     * This listener is optional; while it is null, tapping a row does nothing.
     */
    private MemberClickListener listener;

    public interface MemberClickListener {

        /**
         * position is the row index captured when the row was last bound, so it matches the index
         * that removeMember expects.
         */
        void onMemberClick(ClubMemberModel member, int position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindMember((MemberViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateMemberView(parent, viewType);
    }

    public ClubMemberListAdapter(Activity activity) {

        this.activity = activity;
        this.members = new ArrayList<>();
    }

    public void addMembers(List<ClubMemberModel> members) {

        // Appends to the members already shown; call clearMembers first to replace the list.
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void removeMember(int position) {

        // List.remove takes an index from 0 to size-1 and throws outside that range. The full
        // notifyDataSetChanged then rebinds every row, so each row's captured position and the
        // last-row divider are recomputed after the shift.
        this.members.remove(position);
        notifyDataSetChanged();
    }

    public void clearMembers() {

        this.members.clear();
        notifyDataSetChanged();
    }

    public MemberViewHolder inflateMemberView(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_member, parent, false);
        return new MemberViewHolder(itemView);
    }

    public void bindMember(MemberViewHolder holder, final int position) {

        // The divider is hidden only on the final row. Because rows are recycled, the else branch
        // must turn it back on for every other row.
        if (position == members.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        final ClubMemberModel member = members.get(position);

        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, member.getSavatar(),
                holder.avatar, R.mipmap.default_photo_square);

        // A gender of 1 picks the man_square icon; every other value, including unknown ones,
        // shows woman_squar.
        holder.genderIcon.setImageResource(member.getGender() == 1 ?
                R.mipmap.man_square : R.mipmap.woman_squar);

        holder.nickname.setText(member.getNickName());

        // Level 1 always uses the fixed creater string. Other levels are looked up in
        // labelCategories, which gives "" when no entry matches.
        String level_text = member.getLevel() == 1 ? activity.getString(R.string.creater) : getRoleLabel(member.getLevel());
        holder.levelText.setText(level_text);


        if (!TextUtils.isEmpty(member.getClubRoleTags())) {// 角色标签

            holder.roleText1.setVisibility(View.VISIBLE);

            // "[,]" is a regex character class that matches a single comma. For example, "7,9"
            // splits into ["7","9"], so badges 1 and 2 get tags 7 and 9 and badge 3 is hidden;
            // "7,9,3" fills all three. Any tags after the third are not shown, and a part that is
            // not digits makes parseInt throw NumberFormatException.
            if (member.getClubRoleTags().contains(",")) {

                // 7,9
                String[] role_id_text = member.getClubRoleTags().split("[,]");
                setRoleLabel(Integer.parseInt(role_id_text[0]), holder.roleText1);
                setRoleLabel(Integer.parseInt(role_id_text[1]), holder.roleText2);

                // Badge visibility is set on both branches because a recycled row may still show
                // badges from a member with more roles.
                if (role_id_text.length <= 2) {
                    holder.roleText3.setVisibility(View.GONE);
                    holder.roleText2.setVisibility(View.VISIBLE);
                } else if (role_id_text.length > 2) {
                    holder.roleText3.setVisibility(View.VISIBLE);
                    holder.roleText2.setVisibility(View.VISIBLE);
                    setRoleLabel(Integer.parseInt(role_id_text[2]), holder.roleText3);
                }
            } else {
                // With no comma, the whole string is a single tag id, and the two extra badges are
                // hidden.
                setRoleLabel(Integer.parseInt(member.getClubRoleTags()), holder.roleText1);
                holder.roleText2.setVisibility(View.GONE);
                holder.roleText3.setVisibility(View.GONE);
            }
        } else {
            holder.roleText1.setVisibility(View.GONE);
            holder.roleText2.setVisibility(View.GONE);
            holder.roleText3.setVisibility(View.GONE);
        }


        // The listener captures this bind's member and position, which stay correct because every
        // data change triggers a full rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {

                    listener.onMemberClick(member, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return members.size();
    }

    //获取等级标签对应的名字
    private String getRoleLabel(int groupType)
    {
        // Scans the whole labelCategories list without stopping at a match, so if several entries
        // share the key, the last one's value is returned; "" when none match.
        String tv = "";
        if(MyApplication.getInstance().labelCategories.size() > 0) {
            for (LabelModel m : MyApplication.getInstance().labelCategories) {
                if(groupType == m.getKey())
                {
                   tv =  m.getValue();
                }
            }
        }
        return tv;
    }

    //获取角色标签对应的名字
    private String getLabelFromGroups(int value)
    {
        // Walks every group's labels in order and returns the value of the first key match, so a
        // key found in two groups resolves to the earlier group; "" when nothing matches.
        String str = "";
        if(MyApplication.getInstance().labelArrGroups.size() > 0){
            for(LabelArrModel labels : MyApplication.getInstance().labelArrGroups)
            {
                for(LabelModel l : labels.getLabels())
                {
                    if(value == l.getKey()){
                        return l.getValue();
                    }
                }
            }
        }
        return str;
    }

    private void setRoleLabel(int role_tag_id, TextView view) {

        // mutate keeps this badge's colour change from reaching other badges that share the
        // background resource. The text is set before the switch, so unknown ids still show their
        // looked-up label.
        GradientDrawable gradientDrawable = (GradientDrawable)view.getBackground().mutate();

        view.setText(getLabelFromGroups(role_tag_id));

        // Ids 1 to 11 each select their own colour. Any other id swaps in default_label_bg, which
        // must also be a GradientDrawable, because a recycled badge later bound to a known id is
        // cast at the top.
        switch (role_tag_id) {

            // 管理人员
            case 1:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_manager));
                break;

            // 主教
            case 2:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_coach));
                break;

            // 副教
            case 3:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_coach_assistant));
                break;

            // 领队
            case 4:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_leader));
                break;

            // 队医
            case 5:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_doctor));
                break;

            // 服务人员
            case 6:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_service));
                break;

            // 队长
            case 7:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_captain));
                break;

            // 副队长
            case 8:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_vice_captain));
                break;

            // 球员
            case 9:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_player));
                break;

            // 家长
            case 10:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_parent));
                break;

            // fans
            case 11:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_roles_label_fans));
                break;

            default:
                view.setBackgroundResource(R.drawable.default_label_bg);
                break;
        }
    }

    public void setListener(MemberClickListener listener) {

        this.listener = listener;
    }

    /**
     * Looks up all views once per inflated row, so binding never repeats findViewById.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        RoundAngleImageView avatar;
        ImageView genderIcon;
        TextView nickname;
        View bottomLine;
        TextView levelText;
        TextView roleText1;
        TextView roleText2;
        TextView roleText3;

        public MemberViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            avatar = (RoundAngleImageView)this.itemView.findViewById(R.id.member_avatar);
            genderIcon = (ImageView)this.itemView.findViewById(R.id.member_gender);
            nickname = (TextView)this.itemView.findViewById(R.id.member_nickname);
            bottomLine = this.itemView.findViewById(R.id.member_bottom_line);
            levelText = (TextView) this.itemView.findViewById(R.id.member_level);
            roleText1 = (TextView) this.itemView.findViewById(R.id.member_role_1);
            roleText2 = (TextView) this.itemView.findViewById(R.id.member_role_2);
            roleText3 = (TextView) this.itemView.findViewById(R.id.member_role_3);
        }
    }
}
