/*
 * Connects a MemberManageFragment's four bound fields to the views in its layout and releases
 * them. bind finds each id in source through the Finder, which requires the view to exist, and
 * casts it to the field's type; unbind sets each field back to null.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;

import com.belvalor.sports.club.R;

public class MemberManageFragment$$ViewBinder<T extends com.belvalor.sports.club.club.fragment.MemberManageFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field in the error ButterKnife raises when the view is missing or
    // of the wrong type.
    view = finder.findRequiredView(source, R.id.mm_invite_friend, "field 'mMmInviteFriend'");
    target.mMmInviteFriend = finder.castView(view, R.id.mm_invite_friend, "field 'mMmInviteFriend'");
    view = finder.findRequiredView(source, R.id.mm_club_list, "field 'mMmClubList'");
    target.mMmClubList = finder.castView(view, R.id.mm_club_list, "field 'mMmClubList'");
    view = finder.findRequiredView(source, R.id.mm_state, "field 'mMmState'");
    target.mMmState = finder.castView(view, R.id.mm_state, "field 'mMmState'");
    view = finder.findRequiredView(source, R.id.mm_sl, "field 'mMmSl'");
    target.mMmSl = finder.castView(view, R.id.mm_sl, "field 'mMmSl'");
    }

  @Override public void unbind(T target) {
    target.mMmInviteFriend = null;
    target.mMmClubList = null;
    target.mMmState = null;
    target.mMmSl = null;
  }
}
