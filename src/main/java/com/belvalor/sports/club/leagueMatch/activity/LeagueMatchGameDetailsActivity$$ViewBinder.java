/*
 * Copies the twenty views of the match details layout into the matching fields of a
 * LeagueMatchGameDetailsActivity, and later clears them. bind looks up each id under source
 * through the finder, casts the found view to the field's declared type and assigns it. unbind
 * sets the same twenty fields back to null. The fields are package-private in the activity, so
 * this class in the same package can write them directly.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

/**
 * The type parameter accepts the activity or any subclass of it, so every field written here must
 * keep its type and stay visible to this package.
 */
public class LeagueMatchGameDetailsActivity$$ViewBinder<T extends LeagueMatchGameDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when the id is absent from source, so
     * each of these ids must exist in the layout the activity inflates. castView likewise fails
     * when the view has a different type from the field, for example if R.id.lmgd_status were not
     * a TextView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each found view is consumed by the cast that
        // follows before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // Id and field are not spelled alike here (lmdg against Lmgd). The quoted string only
        // labels error messages; what binds is the R.id constant and the assigned field.
        view = finder.findRequiredView(source, R.id.lmdg_state, "field 'mLmgdState'");
        target.mLmgdState = (StateView) finder.castView(view, R.id.lmdg_state, "field 'mLmgdState'");
        view = finder.findRequiredView(source, R.id.lmgd_from_club_logo, "field 'mLmgdFromClubLogo'");
        target.mLmgdFromClubLogo = (ImageView) finder.castView(view, R.id.lmgd_from_club_logo, "field 'mLmgdFromClubLogo'");
        view = finder.findRequiredView(source, R.id.lmgd_from_club_name, "field 'mLmgdFromClubName'");
        target.mLmgdFromClubName = (TextView) finder.castView(view, R.id.lmgd_from_club_name, "field 'mLmgdFromClubName'");
        view = finder.findRequiredView(source, R.id.lmgd_to_club_logo, "field 'mLmgdToClubLogo'");
        target.mLmgdToClubLogo = (ImageView) finder.castView(view, R.id.lmgd_to_club_logo, "field 'mLmgdToClubLogo'");
        view = finder.findRequiredView(source, R.id.lmgd_to_club_name, "field 'mLmgdToClubName'");
        target.mLmgdToClubName = (TextView) finder.castView(view, R.id.lmgd_to_club_name, "field 'mLmgdToClubName'");
        view = finder.findRequiredView(source, R.id.lmgd_status, "field 'mLmgdStatus'");
        target.mLmgdStatus = (TextView) finder.castView(view, R.id.lmgd_status, "field 'mLmgdStatus'");
        view = finder.findRequiredView(source, R.id.lmgd_from_club_score, "field 'mLmgdFromClubScore'");
        target.mLmgdFromClubScore = (TextView) finder.castView(view, R.id.lmgd_from_club_score, "field 'mLmgdFromClubScore'");
        view = finder.findRequiredView(source, R.id.lmgd_to_club_score, "field 'mLmgdToClubScore'");
        target.mLmgdToClubScore = (TextView) finder.castView(view, R.id.lmgd_to_club_score, "field 'mLmgdToClubScore'");
        view = finder.findRequiredView(source, R.id.lmgd_match_score_layout, "field 'mLmgdMatchScoreLayout'");
        target.mLmgdMatchScoreLayout = (LinearLayout) finder.castView(view, R.id.lmgd_match_score_layout, "field 'mLmgdMatchScoreLayout'");
        view = finder.findRequiredView(source, R.id.lmgd_name, "field 'mLmgdName'");
        target.mLmgdName = (TextView) finder.castView(view, R.id.lmgd_name, "field 'mLmgdName'");
        view = finder.findRequiredView(source, R.id.lmgd_type, "field 'mLmgdType'");
        target.mLmgdType = (TextView) finder.castView(view, R.id.lmgd_type, "field 'mLmgdType'");
        view = finder.findRequiredView(source, R.id.lmdg_player_type, "field 'mLmdgPlayerType'");
        target.mLmdgPlayerType = (TextView) finder.castView(view, R.id.lmdg_player_type, "field 'mLmdgPlayerType'");
        view = finder.findRequiredView(source, R.id.lmdg_field_name, "field 'mLmdgFieldName'");
        target.mLmdgFieldName = (TextView) finder.castView(view, R.id.lmdg_field_name, "field 'mLmdgFieldName'");
        view = finder.findRequiredView(source, R.id.lmgd_show_field_details, "field 'mLmgdShowFieldDetails'");
        target.mLmgdShowFieldDetails = (RelativeLayout) finder.castView(view, R.id.lmgd_show_field_details, "field 'mLmgdShowFieldDetails'");
        view = finder.findRequiredView(source, R.id.lmdg_time, "field 'mLmdgTime'");
        target.mLmdgTime = (TextView) finder.castView(view, R.id.lmdg_time, "field 'mLmdgTime'");
        // Lookup finds views whatever their visibility, so the results section, which the activity
        // reveals later, is still bound at this point.
        view = finder.findRequiredView(source, R.id.lmdg_match_dynamic_list, "field 'mLmdgMatchDynamicList'");
        target.mLmdgMatchDynamicList = (RecyclerView) finder.castView(view, R.id.lmdg_match_dynamic_list, "field 'mLmdgMatchDynamicList'");
        view = finder.findRequiredView(source, R.id.lmdg_match_dynamic, "field 'mLmdgMatchDynamic'");
        target.mLmdgMatchDynamic = (LinearLayout) finder.castView(view, R.id.lmdg_match_dynamic, "field 'mLmdgMatchDynamic'");
        view = finder.findRequiredView(source, R.id.lmdg_content_layout, "field 'mLmgdContentLayout'");
        target.mLmgdContentLayout = (ScrollView) finder.castView(view, R.id.lmdg_content_layout, "field 'mLmgdContentLayout'");
    }

    /**
     * Only references are dropped here, so the activity must not touch these views afterwards; the
     * views themselves are left unchanged.
     */
    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mLmgdState = null;
        target.mLmgdFromClubLogo = null;
        target.mLmgdFromClubName = null;
        target.mLmgdToClubLogo = null;
        target.mLmgdToClubName = null;
        target.mLmgdStatus = null;
        target.mLmgdFromClubScore = null;
        target.mLmgdToClubScore = null;
        target.mLmgdMatchScoreLayout = null;
        target.mLmgdName = null;
        target.mLmgdType = null;
        target.mLmdgPlayerType = null;
        target.mLmdgFieldName = null;
        target.mLmgdShowFieldDetails = null;
        target.mLmdgTime = null;
        target.mLmdgMatchDynamicList = null;
        target.mLmdgMatchDynamic = null;
        target.mLmgdContentLayout = null;
    }
}
