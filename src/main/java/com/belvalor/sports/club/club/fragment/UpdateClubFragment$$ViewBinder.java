/*
 * Binds the eleven views of UpdateClubFragment to its fields and clears them again. bind looks up
 * each view by id in the source, casts it to the field's type and assigns it straight onto the
 * target. unbind nulls the same eleven fields. The quoted text passed with each lookup names the
 * field it fills, so ButterKnife can say which binding failed.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * T is bounded by UpdateClubFragment so its package-private fields can be set directly, which is
 * why this binder sits in the fragment's package.
 */
public class UpdateClubFragment$$ViewBinder<T extends UpdateClubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch variable, reused for every lookup before the cast into the typed field.
    View view;
    // findRequiredView fails rather than returning null when the id is not in the source, and
    // castView fails when the view is not the field's type, so a layout change shows up at bind
    // time and not as a later null dereference.
    view = (View) finder.findRequiredView(source, R.id.uc_add_avatar, "field 'mUcAddAvatar'");
    target.mUcAddAvatar = (ImageView) finder.castView(view, R.id.uc_add_avatar, "field 'mUcAddAvatar'");
    view = (View) finder.findRequiredView(source, R.id.uc_show_club_name, "field 'mUcShowClubName'");
    target.mUcShowClubName = (TextView) finder.castView(view, R.id.uc_show_club_name, "field 'mUcShowClubName'");
    view = (View) finder.findRequiredView(source, R.id.uc_update_club_name, "field 'mUcUpdateClubName'");
    // Rows bound as RelativeLayout are the clickable containers; the TextView beside each one only
    // shows the current value.
    target.mUcUpdateClubName = (RelativeLayout) finder.castView(view, R.id.uc_update_club_name, "field 'mUcUpdateClubName'");
    view = (View) finder.findRequiredView(source, R.id.uc_show_club_type, "field 'mUcShowClubType'");
    target.mUcShowClubType = (TextView) finder.castView(view, R.id.uc_show_club_type, "field 'mUcShowClubType'");
    view = (View) finder.findRequiredView(source, R.id.uc_update_club_attribute, "field 'mUcUpdateClubAttribute'");
    target.mUcUpdateClubAttribute = (RelativeLayout) finder.castView(view, R.id.uc_update_club_attribute, "field 'mUcUpdateClubAttribute'");
    view = (View) finder.findRequiredView(source, R.id.uc_show_club_action_location, "field 'mUcShowClubActionLocation'");
    target.mUcShowClubActionLocation = (TextView) finder.castView(view, R.id.uc_show_club_action_location, "field 'mUcShowClubActionLocation'");
    view = (View) finder.findRequiredView(source, R.id.uc_always_action_place, "field 'mUcAlwaysActionPlace'");
    target.mUcAlwaysActionPlace = (RelativeLayout) finder.castView(view, R.id.uc_always_action_place, "field 'mUcAlwaysActionPlace'");
    view = (View) finder.findRequiredView(source, R.id.uc_show_club_match_format, "field 'mUcShowClubMatchFormat'");
    target.mUcShowClubMatchFormat = (TextView) finder.castView(view, R.id.uc_show_club_match_format, "field 'mUcShowClubMatchFormat'");
    view = (View) finder.findRequiredView(source, R.id.uc_good_at_format, "field 'mUcGoodAtFormat'");
    target.mUcGoodAtFormat = (RelativeLayout) finder.castView(view, R.id.uc_good_at_format, "field 'mUcGoodAtFormat'");
    view = (View) finder.findRequiredView(source, R.id.uc_show_club_remark, "field 'mUcShowClubRemark'");
    target.mUcShowClubRemark = (TextView) finder.castView(view, R.id.uc_show_club_remark, "field 'mUcShowClubRemark'");
    view = (View) finder.findRequiredView(source, R.id.uc_club_remark, "field 'mUcClubRemark'");
    target.mUcClubRemark = (RelativeLayout) finder.castView(view, R.id.uc_club_remark, "field 'mUcClubRemark'");
  }

  /**
   * Clears every field that bind sets, so the fragment keeps no views once its view is torn down;
   * any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mUcAddAvatar = null;
    target.mUcShowClubName = null;
    target.mUcUpdateClubName = null;
    target.mUcShowClubType = null;
    target.mUcUpdateClubAttribute = null;
    target.mUcShowClubActionLocation = null;
    target.mUcAlwaysActionPlace = null;
    target.mUcShowClubMatchFormat = null;
    target.mUcGoodAtFormat = null;
    target.mUcShowClubRemark = null;
    target.mUcClubRemark = null;
  }
}
