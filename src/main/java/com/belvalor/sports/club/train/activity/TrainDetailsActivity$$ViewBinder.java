/*
 * Attaches every view field of a TrainDetailsActivity to the layout view with the matching
 * resource id, and clears those fields again on unbind. bind resolves each id through
 * ButterKnife's Finder against the given source, casts the view to the field's declared type and
 * stores it on the target. unbind sets the same twenty fields back to null. bind has to have run
 * before the activity uses any of these fields, for example in its initViews, which calls methods
 * on most of them straight away.
 */
package com.belvalor.sports.club.train.activity;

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
 * Knows each bound field of TrainDetailsActivity by name, so a field renamed, retyped or removed
 * there has to change here too.
 */
public class TrainDetailsActivity$$ViewBinder<T extends TrainDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a layout that lacks any of these ids fails during binding
   * rather than leaving a null field. The quoted field description is what identifies the culprit
   * in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line does two steps: findRequiredView locates the view by id, then castView converts it
    // to the field's type. For example, if left_button in the layout were not an ImageButton, the
    // cast step here would fail, naming field 'mLeftButton'.
    target.mLeftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mRightButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.right_button, "field 'mRightButton'"), R.id.right_button, "field 'mRightButton'");
    // StateView is a custom widget, so the layout must declare td_state with that class for this
    // cast to succeed.
    target.mTdState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.td_state, "field 'mTdState'"), R.id.td_state, "field 'mTdState'");
    target.mScClubLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sc_club_logo, "field 'mScClubLogo'"), R.id.sc_club_logo, "field 'mScClubLogo'");
    target.mScClubName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sc_club_name, "field 'mScClubName'"), R.id.sc_club_name, "field 'mScClubName'");
    target.mScClubType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sc_club_type, "field 'mScClubType'"), R.id.sc_club_type, "field 'mScClubType'");
    target.mScClubLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sc_club_location, "field 'mScClubLocation'"), R.id.sc_club_location, "field 'mScClubLocation'");
    target.mScClubRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sc_club_remark, "field 'mScClubRemark'"), R.id.sc_club_remark, "field 'mScClubRemark'");
    target.mTdType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.td_type, "field 'mTdType'"), R.id.td_type, "field 'mTdType'");
    target.mTdTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.td_title, "field 'mTdTitle'"), R.id.td_title, "field 'mTdTitle'");
    target.mTdFieldName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.td_field_name, "field 'mTdFieldName'"), R.id.td_field_name, "field 'mTdFieldName'");
    target.mTdDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.td_date, "field 'mTdDate'"), R.id.td_date, "field 'mTdDate'");
    target.mTdShowJoinedMember = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.td_show_joined_member, "field 'mTdShowJoinedMember'"), R.id.td_show_joined_member, "field 'mTdShowJoinedMember'");
    target.mTdContentLayout = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.td_content_layout, "field 'mTdContentLayout'"), R.id.td_content_layout, "field 'mTdContentLayout'");
    target.mTdOperationButtonList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.td_operation_button_list, "field 'mTdOperationButtonList'"), R.id.td_operation_button_list, "field 'mTdOperationButtonList'");
    target.mTdGoPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.td_go_pay, "field 'mTdGoPay'"), R.id.td_go_pay, "field 'mTdGoPay'");
    target.mTdOperationButton = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.td_operation_button, "field 'mTdOperationButton'"), R.id.td_operation_button, "field 'mTdOperationButton'");
    target.mTdClubInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.td_club_info_layout, "field 'mTdClubInfoLayout'"), R.id.td_club_info_layout, "field 'mTdClubInfoLayout'");
    target.mTdShowFieldDetails = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.td_show_field_details, "field 'mTdShowFieldDetails'"), R.id.td_show_field_details, "field 'mTdShowFieldDetails'");
  }

  /**
   * Mirrors bind field for field. A field added to bind but not here would keep its view reachable
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightButton = null;
    target.mTdState = null;
    target.mScClubLogo = null;
    target.mScClubName = null;
    target.mScClubType = null;
    target.mScClubLocation = null;
    target.mScClubRemark = null;
    target.mTdType = null;
    target.mTdTitle = null;
    target.mTdFieldName = null;
    target.mTdDate = null;
    target.mTdShowJoinedMember = null;
    target.mTdContentLayout = null;
    target.mTdOperationButtonList = null;
    target.mTdGoPay = null;
    target.mTdOperationButton = null;
    target.mTdClubInfoLayout = null;
    target.mTdShowFieldDetails = null;
  }
}
