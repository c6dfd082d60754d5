/*
 * Binds the sixteen view fields of LeagueMatchDetailsActivity to views found in a layout source
 * through ButterKnife's Finder, and clears them again. bind looks up each id in the source, casts
 * the result to the field's declared type and assigns it. unbind sets the same sixteen fields back
 * to null. Both methods must stay in step with the activity's @Bind fields, so a field added there
 * needs a line in each method here.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, because it only
 * touches fields declared on LeagueMatchDetailsActivity.
 */
public class LeagueMatchDetailsActivity$$ViewBinder<T extends LeagueMatchDetailsActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each line is independent, so the order of the lines does not matter. findRequiredView throws
   * if the id is absent from source, and castView throws if the view found is not of the field's
   * type. The quoted field name appears only in those error messages, so a failed bind names the
   * field concerned.
   */
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // The doubled L in mLleftButton must be kept, because the binder writes the activity's field
    // by that exact name.
    activity.mLleftButton = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.left_button, "field 'mLleftButton'"), R.id.left_button, "field 'mLleftButton'"));
    activity.mTvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'"));
    activity.mLmdHeadImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_head_img, "field 'mLmdHeadImg'"), R.id.lmd_head_img, "field 'mLmdHeadImg'"));
    activity.mLmdShowJoinTeam = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lmd_show_join_team, "field 'mLmdShowJoinTeam'"), R.id.lmd_show_join_team, "field 'mLmdShowJoinTeam'"));
    activity.mLlmdShowRank = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lmd_show_rank, "field 'mLlmdShowRank'"), R.id.lmd_show_rank, "field 'mLlmdShowRank'"));
    activity.mLmdShowMatchSchedule = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lmd_show_match_schedule, "field 'mLmdShowMatchSchedule'"), R.id.lmd_show_match_schedule, "field 'mLmdShowMatchSchedule'"));
    activity.mLmdName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_name, "field 'mLmdName'"), R.id.lmd_name, "field 'mLmdName'"));
    activity.mLmdMatchSchedule = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_match_schedule, "field 'mLmdMatchSchedule'"), R.id.lmd_match_schedule, "field 'mLmdMatchSchedule'"));
    activity.mLmdLocation = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_location, "field 'mLmdLocation'"), R.id.lmd_location, "field 'mLmdLocation'"));
    activity.mLmdClubNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_club_num, "field 'mLmdClubNum'"), R.id.lmd_club_num, "field 'mLmdClubNum'"));
    activity.mLmdPlayerFormat = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_player_format, "field 'mLmdPlayerFormat'"), R.id.lmd_player_format, "field 'mLmdPlayerFormat'"));
    activity.mLmdHostName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_host_name, "field 'mLmdHostName'"), R.id.lmd_host_name, "field 'mLmdHostName'"));
    activity.mLmdRemark = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_remark, "field 'mLmdRemark'"), R.id.lmd_remark, "field 'mLmdRemark'"));
    activity.mLmdMatchRemarkLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lmd_match_remark_layout, "field 'mLmdMatchRemarkLayout'"), R.id.lmd_match_remark_layout, "field 'mLmdMatchRemarkLayout'"));
    activity.mLmdContentLayout = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_content_layout, "field 'mLmdContentLayout'"), R.id.lmd_content_layout, "field 'mLmdContentLayout'"));
    // The view is cast to the app's own StateView class, so the layout must use that custom view
    // under the lmd_stateView id.
    activity.mLmdStateView = ((StateView)finder.castView((View)finder.findRequiredView(source, R.id.lmd_stateView, "field 'mLmdStateView'"), R.id.lmd_stateView, "field 'mLmdStateView'"));
  }
  
  /**
   * Nulling the fields drops the activity's references to its views. Any use of these fields after
   * unbind throws a NullPointerException.
   */
  public void unbind(T activity)
  {
    activity.mLleftButton = null;
    activity.mTvTitle = null;
    activity.mLmdHeadImg = null;
    activity.mLmdShowJoinTeam = null;
    activity.mLlmdShowRank = null;
    activity.mLmdShowMatchSchedule = null;
    activity.mLmdName = null;
    activity.mLmdMatchSchedule = null;
    activity.mLmdLocation = null;
    activity.mLmdClubNum = null;
    activity.mLmdPlayerFormat = null;
    activity.mLmdHostName = null;
    activity.mLmdRemark = null;
    activity.mLmdMatchRemarkLayout = null;
    activity.mLmdContentLayout = null;
    activity.mLmdStateView = null;
  }
}
