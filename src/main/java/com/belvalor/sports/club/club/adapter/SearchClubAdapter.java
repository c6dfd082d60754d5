/*
 * Shows club search results in one layout with a logo, name, city, remarks, a coloured type badge
 * and a join button. The button's look comes from three inputs applied in order: a status of 1
 * shows the disabled checking state; otherwise a joinFlag of -1 shows join and 1 shows already
 * joined; and finally addMode overrides both with an enabled add button. Taps on the button go to
 * an OnClubJoinListener with the club and its position, while taps elsewhere on the row open the
 * club detail screen by id. markChecking lets the caller switch a club to the checking state.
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

public class SearchClubAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<ClubModel> clubs;
    /**
     * This listener is optional; while it is null, button taps do nothing.
     */
    private OnClubJoinListener listener;

    /**
     * Fixed at construction; when true, the button is gone on every row, although its text and
     * state are still set during binding.
     */
    private boolean hideJoinButton;
    private boolean addMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindSearchClub((SearchClubViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateSearchView(parent, viewType);
    }

    public SearchClubAdapter(BaseActivity activity, boolean hideJoinButton) {

        this.activity = activity;
        clubs = new ArrayList<>();

        this.hideJoinButton = hideJoinButton;
    }

    public void addClubs(List<ClubModel> clubs) {

        this.clubs.addAll(clubs);
        notifyDataSetChanged();
    }

    public void clearClubs() {

        this.clubs.clear();
        notifyDataSetChanged();
    }

    public void markChecking(int position) {

        // Sets status 1 on the stored model, so the checking look survives later rebinds of the
        // row. position must be a valid index into clubs.
        clubs.get(position).setStatus(1);
        notifyDataSetChanged();
    }

    public void setAddMode(boolean flag) {

        // This setter triggers no redraw, so the new mode applies from the next bind, such as
        // after addClubs or clearClubs.
        this.addMode = flag;
    }

    public SearchClubViewHolder inflateSearchView(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_search_club, parent, false);
        return new SearchClubViewHolder(itemView);
    }

    public void bindSearchClub(SearchClubViewHolder holder, final int position) {

        final ClubModel club = clubs.get(position);
        // Visibility is set on every bind because a recycled row keeps whatever state it was last
        // given.
        holder.joinButton.setVisibility(hideJoinButton ? View.GONE : View.VISIBLE);

        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, club.getClubLogo(),
                holder.logo, R.mipmap.defalut_club_list_image);

        holder.name.setText(club.getName());
        holder.location.setText(club.getCityName());
        holder.remark.setText(club.getRemarks());

        // Status 1 is checked before joinFlag, so a club awaiting review shows the disabled
        // checking button even if its joinFlag is set.
        if (club.getStatus() == 1) {
            holder.joinButton.setBackgroundResource(R.drawable.button_join_enable_bg);
            holder.joinButton.setTextColor(activity.getResources().getColor(R.color.text_color_light));
            holder.joinButton.setText(activity.getString(R.string.checking));
            holder.joinButton.setEnabled(false);
        }else
        {
            if(club.getJoinFlag()==-1)
            {
                holder.joinButton.setBackgroundResource(R.drawable.button_join_bg);
                holder.joinButton.setTextColor(activity.getResources().getColor(R.color.app_main_color));
                holder.joinButton.setText(activity.getString(R.string.join));
                holder.joinButton.setEnabled(true);
            }else
            {
                if(club.getJoinFlag()==1)
                {
                    holder.joinButton.setBackgroundResource(R.drawable.button_join_enable_bg);
                    holder.joinButton.setTextColor(activity.getResources().getColor(R.color.text_color_light));
                    holder.joinButton.setText(activity.getString(R.string.have_joined));
                    holder.joinButton.setEnabled(false);
                }
            }


        }

        // mutate gives this badge its own drawable state, so recolouring one row does not recolour
        // others. The default branch swaps in default_label_bg, which must also be a
        // GradientDrawable for this cast on a recycled row.
        GradientDrawable gradientDrawable = (GradientDrawable)holder.type.getBackground().mutate();
        switch (club.getType()) {

            // 公司
            case 1:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_label_company));
                holder.type.setText(getLabelInitial(1));
                break;

            // 学校
            case 2:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_label_school));
                holder.type.setText(getLabelInitial(2));
                break;

            // 社团
            case 3:
                gradientDrawable.setColor(activity.getResources().getColor(R.color.club_label_society));
                holder.type.setText(getLabelInitial(3));
                break;

            default:
                holder.type.setBackgroundResource(R.drawable.default_label_bg);
                holder.type.setText(getLabelInitial(club.getType()));
                break;

        }

        // This runs after the status and joinFlag branches, so in add mode it overrides them and
        // re-enables the button even for checking or joined clubs.
        if (addMode) {
            holder.joinButton.setText(R.string.add);
            holder.joinButton.setBackgroundResource(R.drawable.button_join_bg);
            holder.joinButton.setTextColor(activity.getResources().getColor(R.color.app_main_color));
            holder.joinButton.setEnabled(true);
        }

        // The captured position stays current because markChecking and the list methods all rebind
        // every row.
        holder.joinButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {

                if (listener != null) {

                    listener.onJoinClick(club, position);
                }
            }
        });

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

    public void setListener(OnClubJoinListener listener) {

        this.listener = listener;
    }

    private void openClubDetail(int clubId) {

        Bundle bundle = new Bundle();
        // The id is stored as a boxed Integer under the key "clubId".
        bundle.putSerializable("clubId", clubId);

        activity.navigateTo(ClubDetailActivity.class, bundle);
    }
    private String getLabelInitial(int groupType)
    {
        // Returns the first character of the value of the first labelLevels entry whose key equals
        // groupType, so a value of "Abc" gives "A"; "" when the list is empty or nothing matches.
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

    /**
     * Receives the tapped club and its bind-time position; passing that position to markChecking
     * shows the checking state on the same row.
     */
    public interface OnClubJoinListener {

        void onJoinClick(ClubModel club, int position);
    }

    /**
     * Looks up the row's views once per inflated row, so binding never repeats findViewById.
     */
    public static class SearchClubViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView logo;
        TextView name;
        TextView location;
        TextView remark;
        TextView type;
        TextView joinButton;

        public SearchClubViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            logo = (ImageView)this.itemView.findViewById(R.id.sc_club_logo);
            name = (TextView)this.itemView.findViewById(R.id.sc_club_name);
            location = (TextView)this.itemView.findViewById(R.id.sc_club_location);
            remark = (TextView)this.itemView.findViewById(R.id.sc_club_remark);

            type = (TextView)this.itemView.findViewById(R.id.sc_club_type);

            joinButton = (TextView)this.itemView.findViewById(R.id.sc_button_join);
        }
    }
}
