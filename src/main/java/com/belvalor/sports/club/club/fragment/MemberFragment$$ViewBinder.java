/*
 * Connects a MemberFragment's four bound fields to the views in its layout and releases them
 * again. bind looks up each id in source through the Finder, which requires the view to exist, and
 * casts it to the field's type; unbind sets every field back to null, so the fragment holds no
 * view references once its view is gone.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;

import com.belvalor.sports.club.R;

public class MemberFragment$$ViewBinder<T extends com.belvalor.sports.club.club.fragment.MemberFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the view is
    // missing or cannot be cast.
    view = finder.findRequiredView(source, R.id.member_club_list, "field 'mMemberClubList'");
    target.mMemberClubList = finder.castView(view, R.id.member_club_list, "field 'mMemberClubList'");
    view = finder.findRequiredView(source, R.id.member_state, "field 'mMemberState'");
    target.mMemberState = finder.castView(view, R.id.member_state, "field 'mMemberState'");
    view = finder.findRequiredView(source, R.id.member_club_sl, "field 'mMemberClubSl'");
    target.mMemberClubSl = finder.castView(view, R.id.member_club_sl, "field 'mMemberClubSl'");
    view = finder.findRequiredView(source, R.id.member_chat, "field 'mMemberChat'");
    target.mMemberChat = finder.castView(view, R.id.member_chat, "field 'mMemberChat'");
    }

  @Override public void unbind(T target) {
    target.mMemberClubList = null;
    target.mMemberState = null;
    target.mMemberClubSl = null;
    target.mMemberChat = null;
  }
}
