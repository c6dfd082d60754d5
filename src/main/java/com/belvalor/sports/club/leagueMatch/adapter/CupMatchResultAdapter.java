/*
 * Shows a cup's final standings in a RecyclerView with one row per club, and opens that club's
 * detail screen when a row is tapped. Callers append rows with addResults or empty the list with
 * clearResults, and both redraw the whole list. Each bind fills the rank badge, logo, name,
 * description and city. It also fills a colored club-type label whose letter comes from the
 * application-wide label list.
 */
package com.belvalor.sports.club.leagueMatch.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.StringUtils;
import com.belvalor.sports.club.leagueMatch.model.CupMatchResultModel;

import java.util.ArrayList;
import java.util.List;

public class CupMatchResultAdapter extends RecyclerView.Adapter<CupMatchResultAdapter.CupMatchRankViewHolder> {
    private BaseActivity activity;
    /**
     * Rows in display order. The adapter owns this list and changes it only through addResults and
     * clearResults.
     */
    private List<CupMatchResultModel> results;

    public CupMatchResultAdapter(BaseActivity activity) {
        this.activity = activity;
        results = new ArrayList<>();
    }

    /**
     * Appends instead of replacing, so a caller loading a new ranking must call clearResults first
     * or the old rows stay on screen.
     */
    public void addResults(List<CupMatchResultModel> results) {
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    public void clearResults() {
        this.results.clear();
        notifyDataSetChanged();
    }

    @Override
    public CupMatchRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cup_match_rank, parent, false);
        return new CupMatchRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CupMatchRankViewHolder holder, int position) {
        final CupMatchResultModel result = results.get(position);
        // A rank of 0 or below hides the whole rank area, though the switch below still sets its
        // text.
        holder.rankLayout.setVisibility(result.getRank() > 0 ? View.VISIBLE : View.GONE);
        switch (result.getRank()) {
            case 1:
                holder.rankText.setText(R.string.champion);
                break;
            case 2:
                holder.rankText.setText(R.string.match_second);
                break;
            // Ranks other than 1 and 2 show the "No" string followed by the formatted number. For
            // example, rank 3 becomes that string plus StringUtils.formatNumber("3").
            default:
                holder.rankText.setText(activity.getString(R.string.No) +
                        StringUtils.formatNumber(String.valueOf(result.getRank())));
                break;
        }
        GlideImageLoader.getInstance().loadImageWithPlaceholder(activity,
                result.getClubLogo(), holder.clubLogo, R.mipmap.defalut_club_list_image);
        holder.clubName.setText(result.getClubname());
        holder.clubRemark.setText(result.getClubDesc());
        holder.clubLocation.setText(result.getClubCityName());
        // mutate gives this view its own copy of the background, so recoloring one row's label
        // does not recolor other rows that share the drawable resource. The cast relies on the
        // layout's background being a GradientDrawable.
        GradientDrawable bgDrawable = (GradientDrawable) holder.clubType.getBackground().mutate();
        switch (result.getClubStatus()) {
            case 1:
                bgDrawable.setColor(activity.getResources().getColor(R.color.club_label_company));
                holder.clubType.setText(getLabelInitial(1));
                break;
            case 2:
                bgDrawable.setColor(activity.getResources().getColor(R.color.club_label_school));
                holder.clubType.setText(getLabelInitial(2));
                break;
            case 3:
                bgDrawable.setColor(activity.getResources().getColor(R.color.club_label_society));
                holder.clubType.setText(getLabelInitial(3));
                break;
            // Statuses other than 1 to 3 replace the background with the default label drawable
            // instead of recoloring it, and still look up a letter for the raw status.
            default:
                holder.clubType.setBackgroundResource(R.drawable.default_label_bg);
                holder.clubType.setText(getLabelInitial(result.getClubStatus()));
                break;
        }
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the club id of the model captured when this row was bound.
                openClubDetail(result.getClubId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Scans the application's label list and returns the first character of the first label whose
     * key matches. For example, key 2 with a label value "School" gives "S". Returns an empty
     * string when the list is empty or no key matches, which leaves the label blank.
     */
    private String getLabelInitial(int key) {
        if (MyApplication.getInstance().labelLevels.size() > 0) {
            for (LabelModel label : MyApplication.getInstance().labelLevels) {
                if (key == label.getKey()) {
                    return label.getValue().substring(0, 1);
                }
            }
        }
        return "";
    }

    private void openClubDetail(int clubId) {
        Bundle bundle = new Bundle();
        // The id is boxed and stored under the key "clubId" for the detail screen that navigateTo
        // opens.
        bundle.putSerializable("clubId", clubId);
        activity.navigateTo(ClubDetailActivity.class, bundle);
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public static class CupMatchRankViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView rankText;
        LinearLayout rankLayout;
        ImageView clubLogo;
        TextView clubName;
        TextView clubType;
        TextView clubLocation;
        TextView clubRemark;

        public CupMatchRankViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rankText = itemView.findViewById(R.id.cmr_rank_text);
            rankLayout = itemView.findViewById(R.id.cmr_rank_layout);
            clubLogo = itemView.findViewById(R.id.cmr_club_logo);
            clubName = itemView.findViewById(R.id.cmr_club_name);
            clubType = itemView.findViewById(R.id.cmr_club_type);
            clubLocation = itemView.findViewById(R.id.cmr_club_location);
            clubRemark = itemView.findViewById(R.id.cmr_club_remark);
        }
    }

}
