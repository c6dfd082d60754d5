/*
 * Binds the views of ClubDetailActivity's layout to its fields and later releases them. bind looks
 * up each id in the given source through the ButterKnife Finder, casts the view to the field's
 * type and assigns it. unbind sets the same eleven fields back to null. bind must run before the
 * activity touches any of these fields, because nothing else in the shown code assigns them.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubDetailActivity$$ViewBinder<T extends ClubDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view and then casts it. The quoted field name is the
   * text ButterKnife puts in the error it raises when the id is missing from source or the view
   * has an incompatible type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local variable is reused for every lookup; only the cast result stored in the target
    // field is kept.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'mRightButton'");
    target.mRightButton = finder.castView(view, R.id.right_button, "field 'mRightButton'");
    view = finder.findRequiredView(source, R.id.sc_club_logo, "field 'mScClubLogo'");
    target.mScClubLogo = finder.castView(view, R.id.sc_club_logo, "field 'mScClubLogo'");
    view = finder.findRequiredView(source, R.id.sc_club_name, "field 'mScClubName'");
    target.mScClubName = finder.castView(view, R.id.sc_club_name, "field 'mScClubName'");
    view = finder.findRequiredView(source, R.id.sc_club_type, "field 'mScClubType'");
    target.mScClubType = finder.castView(view, R.id.sc_club_type, "field 'mScClubType'");
    view = finder.findRequiredView(source, R.id.sc_club_location, "field 'mScClubLocation'");
    target.mScClubLocation = finder.castView(view, R.id.sc_club_location, "field 'mScClubLocation'");
    view = finder.findRequiredView(source, R.id.sc_button_join, "field 'mScButtonJoin'");
    target.mScButtonJoin = finder.castView(view, R.id.sc_button_join, "field 'mScButtonJoin'");
    view = finder.findRequiredView(source, R.id.sc_club_remark, "field 'mScClubRemark'");
    target.mScClubRemark = finder.castView(view, R.id.sc_club_remark, "field 'mScClubRemark'");
    view = finder.findRequiredView(source, R.id.club_tab_layout, "field 'mClubTabLayout'");
    target.mClubTabLayout = finder.castView(view, R.id.club_tab_layout, "field 'mClubTabLayout'");
    view = finder.findRequiredView(source, R.id.club_detail_vp, "field 'mClubDetailVp'");
    target.mClubDetailVp = finder.castView(view, R.id.club_detail_vp, "field 'mClubDetailVp'");
    view = finder.findRequiredView(source, R.id.club_detail_state, "field 'mClubDetailState'");
    target.mClubDetailState = finder.castView(view, R.id.club_detail_state, "field 'mClubDetailState'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mScClubLogo = null;
    target.mScClubName = null;
    target.mScClubType = null;
    target.mScClubLocation = null;
    target.mScButtonJoin = null;
    target.mScClubRemark = null;
    target.mClubTabLayout = null;
    target.mClubDetailVp = null;
    target.mClubDetailState = null;
  }
}
