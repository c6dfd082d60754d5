/*
 * Wires the profile screen's views into the activity's fields and releases them again. bind looks
 * up each view by id in the given source through the finder, then casts it to the field's declared
 * type; unbind clears the same twelve fields.
 */
package com.belvalor.sports.club.profile.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every id goes through findRequiredView, so a layout lacking any of these ids fails during
    // bind, and the quoted field name is used in that failure message.
    View view;
    view = finder.findRequiredView(source, R.id.up_location, "field 'mUpLocation'");
    target.mUpLocation = finder.castView(view, R.id.up_location, "field 'mUpLocation'");
    view = finder.findRequiredView(source, R.id.up_height, "field 'mUpHeight'");
    target.mUpHeight = finder.castView(view, R.id.up_height, "field 'mUpHeight'");
    view = finder.findRequiredView(source, R.id.up_weight, "field 'mUpWeight'");
    target.mUpWeight = finder.castView(view, R.id.up_weight, "field 'mUpWeight'");
    view = finder.findRequiredView(source, R.id.up_nickname, "field 'mUpNickname'");
    target.mUpNickname = finder.castView(view, R.id.up_nickname, "field 'mUpNickname'");
    view = finder.findRequiredView(source, R.id.up_gender, "field 'mUpGender'");
    target.mUpGender = finder.castView(view, R.id.up_gender, "field 'mUpGender'");
    view = finder.findRequiredView(source, R.id.up_avatar, "field 'mUpAvatar'");
    target.mUpAvatar = finder.castView(view, R.id.up_avatar, "field 'mUpAvatar'");
    view = finder.findRequiredView(source, R.id.up_list, "field 'mUpList'");
    target.mUpList = finder.castView(view, R.id.up_list, "field 'mUpList'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.up_state, "field 'mUpState'");
    target.mUpState = finder.castView(view, R.id.up_state, "field 'mUpState'");
    view = finder.findRequiredView(source, R.id.up_info_line_1, "field 'mUpInfoLine1'");
    // The two divider lines are declared as plain View, so the found view is stored without a
    // cast.
    target.mUpInfoLine1 = view;
    view = finder.findRequiredView(source, R.id.up_info_line_2, "field 'mUpInfoLine2'");
    target.mUpInfoLine2 = view;
    view = finder.findRequiredView(source, R.id.up_chat, "field 'mUpChat'");
    target.mUpChat = finder.castView(view, R.id.up_chat, "field 'mUpChat'");
  }

  @Override
  public void unbind(T target) {
    // unbind mirrors bind field for field, so a field added to bind needs a matching null here to
    // drop the stored reference.
    target.mUpLocation = null;
    target.mUpHeight = null;
    target.mUpWeight = null;
    target.mUpNickname = null;
    target.mUpGender = null;
    target.mUpAvatar = null;
    target.mUpList = null;
    target.mLeftButton = null;
    target.mUpState = null;
    target.mUpInfoLine1 = null;
    target.mUpInfoLine2 = null;
    target.mUpChat = null;
  }
}
