/*
 * Connects the activity's annotated view fields to the views in its inflated layout and clears
 * them again. bind does one lookup per field: it finds the view by resource id in the source,
 * casts it to the field's declared type and stores it on the target. unbind sets the same eighteen
 * fields back to null. bind must run before the activity touches any of these fields, and after
 * unbind they hold null again.
 */
package com.belvalor.sports.club.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * T is bounded by UpdateUserInfoActivity so the binder can assign the activity's package-private
 * fields directly; it lives in the same package for that reason.
 */
public class UpdateUserInfoActivity$$ViewBinder<T extends com.belvalor.sports.club.setting.activity.UpdateUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view from the lookup to its
    // cast.
    View view;
    // findRequiredView stops binding with an error that quotes the field description if the source
    // has no view with this id. Each pair below repeats the same lookup-then-cast pattern.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    // castView turns the found View into the field's declared type, here an ImageButton; a view of
    // another type under this id makes the cast fail with the same description.
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
    target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
    // Each editable value pairs a display view, named "show", with a clickable RelativeLayout row;
    // the avatar's display view is an ImageView, the others are TextViews.
    view = finder.findRequiredView(source, R.id.update_user_show_avatar, "field 'mUpdateUserShowAvatar'");
    target.mUpdateUserShowAvatar = finder.castView(view, R.id.update_user_show_avatar, "field 'mUpdateUserShowAvatar'");
    view = finder.findRequiredView(source, R.id.update_user_avatar, "field 'mUpdateUserAvatar'");
    target.mUpdateUserAvatar = finder.castView(view, R.id.update_user_avatar, "field 'mUpdateUserAvatar'");
    view = finder.findRequiredView(source, R.id.update_user_show_name, "field 'mUpdateUserShowName'");
    target.mUpdateUserShowName = finder.castView(view, R.id.update_user_show_name, "field 'mUpdateUserShowName'");
    view = finder.findRequiredView(source, R.id.update_user_nickname, "field 'mUpdateUserNickname'");
    target.mUpdateUserNickname = finder.castView(view, R.id.update_user_nickname, "field 'mUpdateUserNickname'");
    view = finder.findRequiredView(source, R.id.update_user_show_birthDay, "field 'mUpdateUserShowBirthDay'");
    target.mUpdateUserShowBirthDay = finder.castView(view, R.id.update_user_show_birthDay, "field 'mUpdateUserShowBirthDay'");
    view = finder.findRequiredView(source, R.id.update_user_birthday, "field 'mUpdateUserBirthday'");
    target.mUpdateUserBirthday = finder.castView(view, R.id.update_user_birthday, "field 'mUpdateUserBirthday'");
    view = finder.findRequiredView(source, R.id.update_user_show_height, "field 'mUpdateUserShowHeight'");
    target.mUpdateUserShowHeight = finder.castView(view, R.id.update_user_show_height, "field 'mUpdateUserShowHeight'");
    view = finder.findRequiredView(source, R.id.update_user_height, "field 'mUpdateUserHeight'");
    target.mUpdateUserHeight = finder.castView(view, R.id.update_user_height, "field 'mUpdateUserHeight'");
    view = finder.findRequiredView(source, R.id.update_user_show_weight, "field 'mUpdateUserShowWeight'");
    target.mUpdateUserShowWeight = finder.castView(view, R.id.update_user_show_weight, "field 'mUpdateUserShowWeight'");
    view = finder.findRequiredView(source, R.id.update_user_weight, "field 'mUpdateUserWeight'");
    target.mUpdateUserWeight = finder.castView(view, R.id.update_user_weight, "field 'mUpdateUserWeight'");
    view = finder.findRequiredView(source, R.id.update_user_show_location, "field 'mUpdateUserShowLocation'");
    target.mUpdateUserShowLocation = finder.castView(view, R.id.update_user_show_location, "field 'mUpdateUserShowLocation'");
    view = finder.findRequiredView(source, R.id.update_user_location, "field 'mUpdateUserLocation'");
    target.mUpdateUserLocation = finder.castView(view, R.id.update_user_location, "field 'mUpdateUserLocation'");
    view = finder.findRequiredView(source, R.id.update_user_show_gender, "field 'mUpdateUserShowGender'");
    target.mUpdateUserShowGender = finder.castView(view, R.id.update_user_show_gender, "field 'mUpdateUserShowGender'");
    view = finder.findRequiredView(source, R.id.update_user_gender, "field 'mUpdateUserGender'");
    target.mUpdateUserGender = finder.castView(view, R.id.update_user_gender, "field 'mUpdateUserGender'");
    // Age gets only a display view and no row, because the activity computes it from the chosen
    // birthday.
    view = finder.findRequiredView(source, R.id.update_user_show_age, "field 'mUpdateUserShowAge'");
    target.mUpdateUserShowAge = finder.castView(view, R.id.update_user_show_age, "field 'mUpdateUserShowAge'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference leaves the target holding no views after unbind; the order mirrors
    // bind, but nothing here depends on it.
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mRightTextButton = null;
    target.mUpdateUserShowAvatar = null;
    target.mUpdateUserAvatar = null;
    target.mUpdateUserShowName = null;
    target.mUpdateUserNickname = null;
    target.mUpdateUserShowBirthDay = null;
    target.mUpdateUserBirthday = null;
    target.mUpdateUserShowHeight = null;
    target.mUpdateUserHeight = null;
    target.mUpdateUserShowWeight = null;
    target.mUpdateUserWeight = null;
    target.mUpdateUserShowLocation = null;
    target.mUpdateUserLocation = null;
    target.mUpdateUserShowGender = null;
    target.mUpdateUserGender = null;
    target.mUpdateUserShowAge = null;
  }
}
