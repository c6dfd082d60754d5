/*
 * Shows a scrolling list of clubs in one of two row layouts, chosen once per adapter by listType:
 * 1 uses the own-club layout and fields, and 2 uses the joined-club layout. onCreateViewHolder
 * inflates that layout, and the holder looks up only that layout's views. onBindViewHolder fills
 * them from the ClubModel at the position, colours the type badge and sets a tap that opens the
 * club detail screen with the club id. Callers fill the list with addClubs and empty it with
 * clearClubs, and each of these redraws the whole list.
 */
package com.belvalor.sports.club.club.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClubListAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<ClubModel> clubs;
    /**
     * Fixed at construction, this value picks both the layout that is inflated and which holder
     * fields are filled, so the switches in inflateClubView, bindClub and ClubViewHolder must
     * agree on the same values 1 and 2.
     */
    private int listType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns ClubViewHolder instances
        // from inflateClubView.
        bindClub((ClubViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row of one adapter uses the layout fixed by listType.
        return inflateClubView(parent, viewType);
    }

    public ClubListAdapter(BaseActivity activity, int listType) {

        this.activity = activity;
        clubs = new ArrayList<>();

        this.listType = listType;
    }

    public void addClubs(List<ClubModel> clubs) {

        // Appends to the items already held rather than replacing them, so repeated page loads
        // accumulate; call clearClubs first to reload from scratch. notifyDataSetChanged rebinds
        // every visible row, not only the new ones.
        this.clubs.addAll(clubs);
        notifyDataSetChanged();
    }

    public void clearClubs() {

        this.clubs.clear();
        notifyDataSetChanged();
    }

    public ClubViewHolder inflateClubView(ViewGroup parent, int viewType) {

        View itemView = null;

        // Each case pairs with the same case in ClubViewHolder, which looks up the ids that belong
        // to exactly this layout.
        switch (listType) {

            // 自己管理的俱乐部
            case 1:
                itemView = LayoutInflater.from(activity).inflate(R.layout.item_own_club, parent, false);
                break;

            // 已加入的俱乐部
            case 2:
                itemView = LayoutInflater.from(activity).inflate(R.layout.item_joined_club, parent, false);

            default:
                break;

        }

        return new ClubViewHolder(itemView, listType);
    }

    public void bindClub(ClubViewHolder holder, int position) {

        // position indexes clubs directly, so it must be below getItemCount.
        final ClubModel club = clubs.get(position);

        // The holder found only the field group matching listType and left the other group null,
        // so each case may touch only its own group.
        switch (listType) {

            // 自己管理的俱乐部
            case 1:

                GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, club.getClubLogo(),
                        holder.ownLogo, R.mipmap.defalut_club_list_image);

                holder.ownName.setText(club.getName());
                holder.ownLocation.setText(club.getCityName());
                holder.ownRemark.setText(club.getRemarks());

                setTypeLabel(club.getType(), holder.ownType);

                break;

            // 已加入的俱乐部
            case 2:

                GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, club.getClubLogo(),
                        holder.joinedLogo, R.mipmap.defalut_club_list_image);

                holder.joinedName.setText(club.getName());
                holder.joinedLocation.setText(club.getCityName());
                holder.joinedRemark.setText(club.getRemarks());

                setTypeLabel(club.getType(), holder.joinedType);
                break;

            default:
                break;
        }

        // The listener captures this bind's final club, so a tap opens the club shown at bind
        // time; rebinding a recycled row replaces the listener.
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {

                openClubDetail(club.getId());
            }
        });
    }

    @Override
    public int getItemCount() {

        return clubs.size();
    }

    private void openClubDetail(int clubId) {

        Bundle bundle = new Bundle();
        // The id is stored as an int under the key "clubId" for the detail screen to read.
        bundle.putInt("clubId", clubId);

        activity.navigateTo(ClubDetailActivity.class, bundle);
    }

    //获取类型标签对应名字的首字
    private String getLabelInitial(int groupType)
    {
        // Scans the app-wide labelLevels list for the first entry whose key equals groupType and
        // returns the first character of its value, so a value of "Abc" yields "A". With an empty
        // list or no match it returns "", and the badge shows no text.
        String tv = "";
        if(MyApplication.getInstance().labelLevels.size() > 0){
            for(LabelModel m : MyApplication.getInstance().labelLevels)
            {
                if(groupType == m.getKey())
                {

                     //截取首字母
                    tv = m.getValue().substring(0,1);
                    break;
                }
            }
        }
        return tv;
    }

    private void setTypeLabel(int type, TextView view) {

        // mutate gives this view its own drawable state, so recolouring one row's badge does not
        // recolour other badges that share the same background resource. The cast requires the
        // badge background to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable)view.getBackground().mutate();
        switch (type) {

            // 公司
            case 1:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_label_company));
                view.setText(getLabelInitial(1));
                break;

            // 学校
            case 2:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_label_school));
                view.setText(getLabelInitial(2));
                break;

            // 社团
            case 3:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_label_society));
                view.setText(getLabelInitial(3));
                break;

            default:
                // This replaces the background resource, so when a recycled view is later bound to
                // type 1, 2 or 3, the cast above applies to default_label_bg's drawable, which
                // therefore must also be a GradientDrawable.
                view.setBackgroundResource(R.drawable.default_label_bg);
                view.setText(getLabelInitial(type));
                break;
        }
    }

    /**
     * Holds either the own-club or the joined-club view references, depending on the listType it
     * was built with; the other group stays null.
     */
    public static class ClubViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView ownLogo;
        TextView ownName;
        TextView ownType;
        TextView ownLocation;
        TextView ownRemark;

        ImageView joinedLogo;
        TextView joinedName;
        TextView joinedType;
        TextView joinedLocation;
        TextView joinedRemark;

        public ClubViewHolder(View itemView, int listType) {
            super(itemView);

            this.itemView = itemView;

            // Each lookup uses the ids of the layout that inflateClubView inflated for the same
            // listType. Any other listType leaves every view field null.
            switch (listType) {

                // 自己管理的俱乐部
                case 1:

                    ownLogo = (ImageView)this.itemView.findViewById(R.id.oc_club_logo);
                    ownName = (TextView)this.itemView.findViewById(R.id.oc_club_name);
                    ownType = (TextView)this.itemView.findViewById(R.id.oc_club_type);
                    ownLocation = (TextView)this.itemView.findViewById(R.id.oc_club_location);
                    ownRemark = (TextView)this.itemView.findViewById(R.id.oc_club_remark);
                    break;

                // 已加入的俱乐部
                case 2:

                    joinedLogo = (ImageView)this.itemView.findViewById(R.id.ic_club_logo);
                    joinedName = (TextView)this.itemView.findViewById(R.id.ic_club_name);
                    joinedType = (TextView)this.itemView.findViewById(R.id.ic_club_type);
                    this.joinedLocation = (TextView)this.itemView.findViewById(R.id.ic_club_location);
                    joinedRemark = (TextView)this.itemView.findViewById(R.id.ic_club_remark);
                    break;

                default:
                    break;

            }

        }
    }
}
