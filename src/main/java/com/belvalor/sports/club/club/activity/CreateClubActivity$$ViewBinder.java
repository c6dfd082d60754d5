/*
 * Connects the layout views of a CreateClubActivity to its fields. bind looks up each required
 * view by resource id in the given source and assigns it, cast to the field's type, to the
 * matching target field. unbind clears those same fields. The two must run in that order: bind
 * once the layout exists, and unbind when the activity is torn down, so that no field keeps a view
 * afterwards.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * T may be CreateClubActivity or any subclass of it, so one binder serves both; it writes straight
 * into the target's package-visible fields.
 */
public class CreateClubActivity$$ViewBinder<T extends CreateClubActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then casts it. The quoted text names the field and is
   * used in the error raised when the view is absent from source or has the wrong type, so a bad
   * id fails here rather than showing up later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    view = finder.findRequiredView(source, R.id.cc_add_avatar, "field 'mCcAddAvatar'");
    target.mCcAddAvatar = finder.castView(view, R.id.cc_add_avatar, "field 'mCcAddAvatar'");
    view = finder.findRequiredView(source, R.id.cc_create_club_name, "field 'mCcCreateClubName'");
    target.mCcCreateClubName = finder.castView(view, R.id.cc_create_club_name, "field 'mCcCreateClubName'");
    view = finder.findRequiredView(source, R.id.cc_create_club_attribute, "field 'mCcCreateClubAttribute'");
    target.mCcCreateClubAttribute = finder.castView(view, R.id.cc_create_club_attribute, "field 'mCcCreateClubAttribute'");
    view = finder.findRequiredView(source, R.id.cc_always_action_place, "field 'mCcAlwaysActionPlace'");
    target.mCcAlwaysActionPlace = finder.castView(view, R.id.cc_always_action_place, "field 'mCcAlwaysActionPlace'");
    view = finder.findRequiredView(source, R.id.cc_good_at_format, "field 'mCcGoodAtFormat'");
    target.mCcGoodAtFormat = finder.castView(view, R.id.cc_good_at_format, "field 'mCcGoodAtFormat'");
    view = finder.findRequiredView(source, R.id.cc_club_remark, "field 'mCccClubRemark'");
    target.mCccClubRemark = finder.castView(view, R.id.cc_club_remark, "field 'mCccClubRemark'");
    // From here on the fields are the TextViews that display the chosen values, as opposed to the
    // clickable rows bound above.
    view = finder.findRequiredView(source, R.id.cc_show_club_name, "field 'mCcShowClubName'");
    target.mCcShowClubName = finder.castView(view, R.id.cc_show_club_name, "field 'mCcShowClubName'");
    view = finder.findRequiredView(source, R.id.cc_show_club_type, "field 'mCcShowClubType'");
    target.mCcShowClubType = finder.castView(view, R.id.cc_show_club_type, "field 'mCcShowClubType'");
    view = finder.findRequiredView(source, R.id.cc_show_club_action_location, "field 'mCcShowClubActionLocation'");
    target.mCcShowClubActionLocation = finder.castView(view, R.id.cc_show_club_action_location, "field 'mCcShowClubActionLocation'");
    view = finder.findRequiredView(source, R.id.cc_show_club_match_format, "field 'mCcShowClubMatchFormat'");
    target.mCcShowClubMatchFormat = finder.castView(view, R.id.cc_show_club_match_format, "field 'mCcShowClubMatchFormat'");
    view = finder.findRequiredView(source, R.id.cc_show_club_remark, "field 'mCcShowClubRemark'");
    target.mCcShowClubRemark = finder.castView(view, R.id.cc_show_club_remark, "field 'mCcShowClubRemark'");
  }

  /**
   * Nulls every one of the fourteen fields assigned in bind, so the target holds no view
   * references once this returns.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mCcAddAvatar = null;
    target.mCcCreateClubName = null;
    target.mCcCreateClubAttribute = null;
    target.mCcAlwaysActionPlace = null;
    target.mCcGoodAtFormat = null;
    target.mCccClubRemark = null;
    target.mCcShowClubName = null;
    target.mCcShowClubType = null;
    target.mCcShowClubActionLocation = null;
    target.mCcShowClubMatchFormat = null;
    target.mCcShowClubRemark = null;
  }
}
