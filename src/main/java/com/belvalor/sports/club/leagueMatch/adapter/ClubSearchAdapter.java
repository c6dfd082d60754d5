/*
 * Shows clubs in a RecyclerView, each row with a logo, name, city, description and a colored
 * one-letter type badge. Tapping a row opens that club's detail screen. Callers append results
 * with addClubs or empty the list with clear, and both redraw the whole list. The badge letter is
 * looked up by the club's status key in the application-wide label list.
 */
package com.belvalor.sports.club.leagueMatch.adapter;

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
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.leagueMatch.model.LeagueClubInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ClubSearchAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    /**
     * The adapter owns this list. addClubs adds the given elements into it, so later changes to
     * the caller's list do not show here.
     */
    private List<LeagueClubInfoModel> clubs;

    public ClubSearchAdapter(BaseActivity activity) {
        this.activity = activity;
        this.clubs = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate rows; call clear first to start
     * over. notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void addClubs(List<LeagueClubInfoModel> clubs) {
        this.clubs.addAll(clubs);
        notifyDataSetChanged();
    }

    public void clear() {
        this.clubs.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClub((ClubViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClubViewHolder(parent, viewType);
    }

    public ClubViewHolder createClubViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_search_club, null);
        return new ClubViewHolder(rootView);
    }

    public void bindClub(ClubViewHolder holder, int position) {
        final LeagueClubInfoModel club = clubs.get(position);

        // The item layout also carries a join button and a detail flag. This list always hides
        // both and always shows the right icon.
        holder.joinButton.setVisibility(View.GONE);
        holder.rightIcon.setVisibility(View.VISIBLE);
        holder.detailFlag.setVisibility(View.GONE);


        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity, club.getClubLogo(), holder.logoView, R.mipmap.defalut_club_list_image);
        holder.nameView.setText(club.getClubname());
        holder.locationView.setText(club.getClubCityName());
        holder.remarkView.setText(club.getClubDesc());

        // mutate() gives this badge its own drawable state, so changing its color does not recolor
        // other views that share the same background from resources.
        GradientDrawable labelLayerDrawable = (GradientDrawable) holder.typeView.getBackground().mutate();
        // Statuses 1, 2 and 3 each pick a color and the letter for that key; for example, status 2
        // tints the badge with club_label_school and shows the first letter of the label whose key
        // is 2. Any other status switches to the default_label_bg resource and still looks up its
        // letter, which is empty when no label matches.
        switch (club.getClubStatus()) {
            case 1:
                labelLayerDrawable.setColor(activity.getResources().getColor(R.color.club_label_company));
                holder.typeView.setText(getLabelInitial(1));
                break;
            case 2:
                labelLayerDrawable.setColor(activity.getResources().getColor(R.color.club_label_school));
                holder.typeView.setText(getLabelInitial(2));
                break;
            case 3:
                labelLayerDrawable.setColor(activity.getResources().getColor(R.color.club_label_society));
                holder.typeView.setText(getLabelInitial(3));
                break;
            default:
                holder.typeView.setBackgroundResource(R.drawable.default_label_bg);
                holder.typeView.setText(getLabelInitial(club.getClubStatus()));
        }


        // A new listener is set on every bind, so a recycled row opens the club it is bound to
        // now, not the one it first showed.
        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                openClubDetail(club.getClubId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return clubs.size();
    }

    private void openClubDetail(int clubId) {
        Bundle bundle = new Bundle();
        // The int is autoboxed to an Integer and stored as a Serializable extra under "clubId".
        bundle.putSerializable("clubId", clubId);
        activity.navigateTo(ClubDetailActivity.class, bundle);
    }

    /**
     * Walks the shared labelLevels list and returns the first character of the value of the first
     * label whose key equals key. For example, key 3 matching a label with value "Abc" gives "A".
     * It returns an empty string when the list is empty or no key matches.
     */
    private String getLabelInitial(int key) {
        String initial = "";

        if (MyApplication.getInstance().labelLevels.size() > 0) {
            for (LabelModel label : MyApplication.getInstance().labelLevels) {
                if (key == label.getKey()) {
                    initial = label.getValue().substring(0, 1);
                    break;
                }
            }
        }

        return initial;
    }

    /**
     * Looks up the row's views once so that binding does not search the layout again.
     */
    public static class ClubViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView locationView;
        TextView remarkView;
        TextView typeView;
        TextView joinButton;
        ImageView rightIcon;
        TextView detailFlag;

        View rootView;

        public ClubViewHolder(View view) {
            super(view);
            rootView = view;
            logoView = (ImageView) view.findViewById(R.id.sc_club_logo);
            nameView = (TextView) view.findViewById(R.id.sc_club_name);
            locationView = (TextView) view.findViewById(R.id.sc_club_location);
            remarkView = (TextView) view.findViewById(R.id.sc_club_remark);
            typeView = (TextView) view.findViewById(R.id.sc_club_type);
            joinButton = (TextView) view.findViewById(R.id.sc_button_join);
            rightIcon = (ImageView) view.findViewById(R.id.sc_right_icon);
            detailFlag = (TextView) view.findViewById(R.id.sc_detail_flag);
        }
    }
}
