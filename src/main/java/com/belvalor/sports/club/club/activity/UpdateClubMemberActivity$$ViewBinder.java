/*
 * Binds the views of UpdateClubMemberActivity's layout to the activity's annotated fields and
 * clears them again. bind runs once per layout: each field is looked up by id in the source and
 * cast to the field's declared type before assignment. unbind reverses the same set of twenty
 * fields, so the two methods must stay in step whenever a bound field is added or removed.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * Typed on the concrete activity so it can assign the package-private fields directly, which is
 * why it sits in the same package.
 */
public class UpdateClubMemberActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.UpdateClubMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the single local view variable: look up by id, then castView converts it to
    // the field's type, such as RoundAngleImageView for mMemberAvatar.
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'mMemberAvatar'");
    target.mMemberAvatar = finder.castView(view, R.id.member_avatar, "field 'mMemberAvatar'");
    view = finder.findRequiredView(source, R.id.member_nickname, "field 'mMemberNickname'");
    target.mMemberNickname = finder.castView(view, R.id.member_nickname, "field 'mMemberNickname'");
    view = finder.findRequiredView(source, R.id.member_gender, "field 'mMemberGender'");
    target.mMemberGender = finder.castView(view, R.id.member_gender, "field 'mMemberGender'");
    view = finder.findRequiredView(source, R.id.member_role_1, "field 'mMemberRole1'");
    target.mMemberRole1 = finder.castView(view, R.id.member_role_1, "field 'mMemberRole1'");
    view = finder.findRequiredView(source, R.id.member_role_2, "field 'mMemberRole2'");
    target.mMemberRole2 = finder.castView(view, R.id.member_role_2, "field 'mMemberRole2'");
    view = finder.findRequiredView(source, R.id.member_role_3, "field 'mMemberRole3'");
    target.mMemberRole3 = finder.castView(view, R.id.member_role_3, "field 'mMemberRole3'");
    view = finder.findRequiredView(source, R.id.member_level, "field 'mMemberLevel'");
    target.mMemberLevel = finder.castView(view, R.id.member_level, "field 'mMemberLevel'");
    view = finder.findRequiredView(source, R.id.club_member_level, "field 'mClubMemberLevel'");
    target.mClubMemberLevel = finder.castView(view, R.id.club_member_level, "field 'mClubMemberLevel'");
    view = finder.findRequiredView(source, R.id.update_club_member_level, "field 'mUpdateClubMemberLevel'");
    target.mUpdateClubMemberLevel = finder.castView(view, R.id.update_club_member_level, "field 'mUpdateClubMemberLevel'");
    view = finder.findRequiredView(source, R.id.club_member_roles, "field 'mClubMemberRoles'");
    target.mClubMemberRoles = finder.castView(view, R.id.club_member_roles, "field 'mClubMemberRoles'");
    view = finder.findRequiredView(source, R.id.update_club_member_roles, "field 'mUpdateClubMemberRoles'");
    target.mUpdateClubMemberRoles = finder.castView(view, R.id.update_club_member_roles, "field 'mUpdateClubMemberRoles'");
    view = finder.findRequiredView(source, R.id.club_member_position, "field 'mClubMemberPosition'");
    target.mClubMemberPosition = finder.castView(view, R.id.club_member_position, "field 'mClubMemberPosition'");
    view = finder.findRequiredView(source, R.id.update_club_member_position, "field 'mUpdateClubMemberPosition'");
    target.mUpdateClubMemberPosition = finder.castView(view, R.id.update_club_member_position, "field 'mUpdateClubMemberPosition'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'mRightButton'");
    target.mRightButton = finder.castView(view, R.id.right_button, "field 'mRightButton'");
    // memberBottomLine is declared as a plain View, so no cast is needed and the found view is
    // assigned as is.
    view = finder.findRequiredView(source, R.id.member_bottom_line, "field 'memberBottomLine'");
    target.memberBottomLine = view;
    view = finder.findRequiredView(source, R.id.update_club_member_show_info, "field 'mUpdateClubMemberShowInfo'");
    target.mUpdateClubMemberShowInfo = finder.castView(view, R.id.update_club_member_show_info, "field 'mUpdateClubMemberShowInfo'");
    view = finder.findRequiredView(source, R.id.update_club_member_number, "field 'mUpdateClubMemberNumber'");
    target.mUpdateClubMemberNumber = finder.castView(view, R.id.update_club_member_number, "field 'mUpdateClubMemberNumber'");
    view = finder.findRequiredView(source, R.id.club_member_number, "field 'mClubMemberNumber'");
    target.mClubMemberNumber = finder.castView(view, R.id.club_member_number, "field 'mClubMemberNumber'");
  }

  @Override
  public void unbind(T target) {
    target.mMemberAvatar = null;
    target.mMemberNickname = null;
    target.mMemberGender = null;
    target.mMemberRole1 = null;
    target.mMemberRole2 = null;
    target.mMemberRole3 = null;
    target.mMemberLevel = null;
    target.mClubMemberLevel = null;
    target.mUpdateClubMemberLevel = null;
    target.mClubMemberRoles = null;
    target.mUpdateClubMemberRoles = null;
    target.mClubMemberPosition = null;
    target.mUpdateClubMemberPosition = null;
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightButton = null;
    target.memberBottomLine = null;
    target.mUpdateClubMemberShowInfo = null;
    target.mUpdateClubMemberNumber = null;
    target.mClubMemberNumber = null;
  }
}
