/*
 * Renders the clubs of a viewed user as list rows that open the club detail screen when tapped.
 * setClubs appends each page to one growing list, and onCreateViewHolder and onBindViewHolder hand
 * off to createHolder and bindHolder. bindHolder turns comma-separated tag keys into display names
 * through fillLabels and findLabelName, searching global label lists held by MyApplication.
 * setTypeBadge colours a small badge and labels it with the first character of the matching
 * labelLevels name.
 */
package com.belvalor.sports.club.profile.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;

import java.util.ArrayList;
import java.util.List;

public class UserProfileClubAdapter extends RecyclerView.Adapter{
    /**
     * Only ever grows: setClubs appends and nothing in this class removes, so rows keep the order
     * in which pages arrived.
     */
    private List<UserProfileClubInfoModel> clubs=new ArrayList<>();

    /**
     * Counts club rows only; the wrapping adapter in the activity handles anything around them.
     */
    @Override public int getItemCount() {
        return clubs.size();
    }
    private BaseActivity activity;

    public UserProfileClubAdapter(BaseActivity activity) {
        this.activity=activity;
    }

    /**
     * Appends rather than replaces, to fit the paged calls from the activity, and then redraws the
     * whole set.
     */
    public void setClubs(List<UserProfileClubInfoModel> clubs) {
        this.clubs.addAll(clubs);
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a ClubInfoViewHolder for every viewType.
        bindHolder((ClubInfoViewHolder) holder,position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Looks up the row's subviews once per inflated row so that binding does no lookups. The top
     * info layout holds one tag line and the bottom layout holds a second one.
     */
    public static class ClubInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView typeView;
        TextView locationView;
        TextView remarkView;
        TextView roleTitleView;
        TextView roleNameView;
        TextView bottomTitleView;
        TextView bottomNameView;
        RelativeLayout topInfoLayout;
        RelativeLayout bottomInfoLayout;
        View rootView;
        public ClubInfoViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            logoView=(ImageView) rootView.findViewById(R.id.upci_club_logo);
            nameView=(TextView) rootView.findViewById(R.id.upci_club_name);
            typeView=(TextView) rootView.findViewById(R.id.upci_club_type);
            locationView=(TextView) rootView.findViewById(R.id.upci_club_location);
            remarkView=(TextView) rootView.findViewById(R.id.upci_club_remark);
            roleTitleView=(TextView) rootView.findViewById(R.id.upci_top_club_info_title);
            roleNameView=(TextView) rootView.findViewById(R.id.upci_top_club_info_name);
            topInfoLayout=(RelativeLayout) rootView.findViewById(R.id.upci_club_info_top_layout);
            bottomNameView=(TextView) rootView.findViewById(R.id.upci_bottom_club_info_name);
            bottomTitleView=(TextView) rootView.findViewById(R.id.upci_bottom_club_info_title);
            bottomInfoLayout=(RelativeLayout) rootView.findViewById(R.id.upci_club_info_bottom_layout);
        }
    }
    public UserProfileClubAdapter.ClubInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_club_info,parent,false);
        return new UserProfileClubAdapter.ClubInfoViewHolder(v);
    }

    public void bindHolder(final UserProfileClubAdapter.ClubInfoViewHolder holder, int position) {
        final UserProfileClubInfoModel club=clubs.get(position);

        //跳转到俱乐部详情
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override public void onViewClick(View v) {
                openClubDetail(club.getId());

            }
        });
        // The four checks cover every combination of empty role tags and empty position tags, and
        // exactly one of them runs. With only positions, the top line gets the position title;
        // with only roles, the top line gets the roles title; with neither, both lines are hidden;
        // with both, roles go on top and positions at the bottom. Role keys are resolved in
        // labelArrGroups and position keys in labelArrItems.
        if(TextUtils.isEmpty(club.getClubRoleTags())&&!TextUtils.isEmpty(club.getPositionTags())){
            holder.bottomInfoLayout.setVisibility(View.GONE);
            holder.topInfoLayout.setVisibility(View.VISIBLE);
            holder.roleTitleView.setText(R.string.player_position);
            fillLabels(club.getPositionTags(),holder.roleNameView, MyApplication.getInstance().labelArrItems);
        }
        if(!TextUtils.isEmpty(club.getClubRoleTags())&&TextUtils.isEmpty(club.getPositionTags())){
            holder.bottomInfoLayout.setVisibility(View.GONE);
            holder.topInfoLayout.setVisibility(View.VISIBLE);
            holder.roleTitleView.setText(R.string.roles);
            fillLabels(club.getClubRoleTags(),holder.roleNameView,MyApplication.getInstance().labelArrGroups);
        }
        if(TextUtils.isEmpty(club.getClubRoleTags())&&TextUtils.isEmpty(club.getPositionTags())){
            holder.bottomInfoLayout.setVisibility(View.GONE);
            holder.topInfoLayout.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(club.getClubRoleTags())&&!TextUtils.isEmpty(club.getPositionTags())){
            holder.bottomInfoLayout.setVisibility(View.VISIBLE);
            holder.topInfoLayout.setVisibility(View.VISIBLE);
            holder.roleTitleView.setText(R.string.roles);
            fillLabels(club.getClubRoleTags(),holder.roleNameView,MyApplication.getInstance().labelArrGroups);
            holder.bottomTitleView.setText(R.string.player_position);
            fillLabels(club.getPositionTags(),holder.bottomNameView,MyApplication.getInstance().labelArrItems);
        }
        // Logo, name, city, remarks and badge are set on every bind, so a recycled row never keeps
        // a previous club's values for these.
        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity,club.getClubLogo(),holder.logoView, R.mipmap.defalut_club_list_image);
        holder.nameView.setText(club.getName());
        holder.locationView.setText(club.getCityName());
        holder.remarkView.setText(club.getRemarks());
        setTypeBadge(club.getType(), holder.typeView);

    }
    private void openClubDetail(int clubId){
        Bundle bundle=new Bundle();
        bundle.putInt("clubId",clubId);
        activity.navigateTo(ClubDetailActivity.class,bundle);
    }
    /**
     * 俱乐部标签数据转换
     */
    private void fillLabels(String labels, TextView labelView, List<LabelArrModel> lists){
        // Turns a key list such as "3,7" into "name3/name7": it splits on commas, parses each
        // piece as an int, looks it up, and joins the names with "/" with none after the last. A
        // key with no match adds an empty name, so "3,99" gives "name3/". An empty string leaves
        // the view's text unchanged, and a non-numeric piece makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(labels)) {
            if (labels.contains(",")) { // split labels and display
                String[] split = labels.split("[,]");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    if (i == split.length - 1) {
                        sb = sb.append(findLabelName(Integer.parseInt(split[i]),lists));
                    } else {
                        sb = sb.append(findLabelName(Integer.parseInt(split[i]),lists) + "/");
                    }
                }
                labelView.setText(sb.toString());
            } else { // single label, display directly
                // Without a comma, the whole string is parsed as a single key.
                labelView.setText(findLabelName(Integer.parseInt(labels),lists));
            }
        }
    }
    /**
     * Scans each group's labels in order and returns the value of the first label whose key
     * matches; an empty list or no match yields the empty string.
     */
    private String findLabelName(int key,List<LabelArrModel> lists) {
        if (lists.size() > 0) {
            for (LabelArrModel labels : lists) {
                List<LabelModel> labelslist = labels.getLabels();
                for (LabelModel label : labelslist) {
                    if (key == label.getKey()) {
                        return label.getValue();
                    }
                }
            }
        }
        return "";
    }
    /**
     * The badge text is the first character of the matching labelLevels value; with no match or an
     * empty labelLevels the badge text is empty.
     */
    private String findTypeInitial(int type) {
        if (MyApplication.getInstance().labelLevels.size() > 0) {
            for (LabelModel label: MyApplication.getInstance().labelLevels) {
                if(type==label.getKey()){
                    return label.getValue().substring(0,1);
                }
            }
        }
        return "";
    }
    private void setTypeBadge(int type, TextView typeView) {
        // The background must be a GradientDrawable for this cast. mutate gives this view its own
        // drawable state, so setColor does not recolour other views that share the same background
        // resource.
        GradientDrawable drawable = (GradientDrawable) typeView.getBackground().mutate();
        // Types 1, 2 and 3 each tint the badge with their own colour; any other type replaces the
        // background with default_label_bg instead of tinting it.
        switch (type) {
            case 1:
                drawable.setColor(activity.getResources().getColor(R.color.club_label_company));
                typeView.setText(findTypeInitial(1));
                break;
            case 2:
                drawable.setColor(activity.getResources().getColor(R.color.club_label_school));
                typeView.setText(findTypeInitial(2));
                break;
            case 3:
                drawable.setColor(activity.getResources().getColor(R.color.club_label_society));
                typeView.setText(findTypeInitial(3));
                break;
            default:
                typeView.setBackground(activity.getResources().getDrawable(R.drawable.default_label_bg));
                typeView.setText(findTypeInitial(type));
                break;
        }
    }

}
