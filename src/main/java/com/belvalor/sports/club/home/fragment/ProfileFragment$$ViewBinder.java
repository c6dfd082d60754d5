/*
 * Binds the profile screen's views: for each field it looks up a view in `source` by resource id,
 * casts it to the field's declared widget type and stores it on the target. `unbind` later clears
 * the same fields. The target's view fields are therefore only usable between a `bind` call and
 * the matching `unbind`, and each field stays null before binding and after unbinding.
 */
package com.belvalor.sports.club.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * The type bound `T extends ProfileFragment` lets this binder write the fragment's package-visible
 * fields directly. Those fields must not be private for the assignments below to compile.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup and cast per field, in declaration order, so the first missing or wrongly
   * typed view stops binding. The description string passed with each id names the field in any
   * failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until it has been cast
    // and assigned.
    View view;
    // `findRequiredView` treats the id as mandatory, so a layout without this id fails binding
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.profile_avatar_bg, "field 'mProfileAvatarBg'");
    // The cast must match the field's declared type. Here an `ImageView` element in the layout is
    // required, and a different widget class makes binding fail with the field named in the
    // message.
    target.mProfileAvatarBg = finder.<ImageView>castView(view, R.id.profile_avatar_bg, "field 'mProfileAvatarBg'");
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'mProfileAvatar'");
    target.mProfileAvatar = finder.<ImageView>castView(view, R.id.profile_avatar, "field 'mProfileAvatar'");
    view = finder.findRequiredView(source, R.id.profile_nickname, "field 'mProfileNickname'");
    target.mProfileNickname = finder.<TextView>castView(view, R.id.profile_nickname, "field 'mProfileNickname'");
    view = finder.findRequiredView(source, R.id.profile_my_wallet, "field 'mProfileMyWallet'");
    target.mProfileMyWallet = finder.<LinearLayout>castView(view, R.id.profile_my_wallet, "field 'mProfileMyWallet'");
    view = finder.findRequiredView(source, R.id.profile_my_order, "field 'mProfileMyOrder'");
    target.mProfileMyOrder = finder.<LinearLayout>castView(view, R.id.profile_my_order, "field 'mProfileMyOrder'");
    view = finder.findRequiredView(source, R.id.profile_my_match, "field 'mProfileMyMatch'");
    target.mProfileMyMatch = finder.<LinearLayout>castView(view, R.id.profile_my_match, "field 'mProfileMyMatch'");
    view = finder.findRequiredView(source, R.id.profile_my_train, "field 'mProfileMyTrain'");
    target.mProfileMyTrain = finder.<LinearLayout>castView(view, R.id.profile_my_train, "field 'mProfileMyTrain'");
    view = finder.findRequiredView(source, R.id.profile_verify, "field 'mProfileVerify'");
    target.mProfileVerify = finder.<RelativeLayout>castView(view, R.id.profile_verify, "field 'mProfileVerify'");
    view = finder.findRequiredView(source, R.id.profile_update_user_info, "field 'mProfileUpdateUserInfo'");
    target.mProfileUpdateUserInfo = finder.<RelativeLayout>castView(view, R.id.profile_update_user_info, "field 'mProfileUpdateUserInfo'");
    view = finder.findRequiredView(source, R.id.profile_account_setting, "field 'mProfileAccountSetting'");
    target.mProfileAccountSetting = finder.<RelativeLayout>castView(view, R.id.profile_account_setting, "field 'mProfileAccountSetting'");
    view = finder.findRequiredView(source, R.id.profile_invite_friend, "field 'mProfileInviteFriend'");
    target.mProfileInviteFriend = finder.<RelativeLayout>castView(view, R.id.profile_invite_friend, "field 'mProfileInviteFriend'");
    view = finder.findRequiredView(source, R.id.profile_feedback, "field 'mProfileFeedback'");
    target.mProfileFeedback = finder.<RelativeLayout>castView(view, R.id.profile_feedback, "field 'mProfileFeedback'");
    view = finder.findRequiredView(source, R.id.profile_about_us, "field 'mProfileAboutUs'");
    target.mProfileAboutUs = finder.<RelativeLayout>castView(view, R.id.profile_about_us, "field 'mProfileAboutUs'");
    // The root is bound as a `ScrollView` because the fragment resets its scroll position whenever
    // it becomes visible.
    view = finder.findRequiredView(source, R.id.profile_root_layout, "field 'mProfileRootLayout'");
    target.mProfileRootLayout = finder.<ScrollView>castView(view, R.id.profile_root_layout, "field 'mProfileRootLayout'");
    view = finder.findRequiredView(source, R.id.profile_favorite, "field 'mProfileFavorite'");
    target.mProfileFavorite = finder.<RelativeLayout>castView(view, R.id.profile_favorite, "field 'mProfileFavorite'");
  }

  /**
   * Nulls exactly the fifteen fields that `bind` assigns, so views do not outlive the layout
   * through the fragment. A field added to `bind` must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mProfileAvatarBg = null;
    target.mProfileAvatar = null;
    target.mProfileNickname = null;
    target.mProfileMyWallet = null;
    target.mProfileMyOrder = null;
    target.mProfileMyMatch = null;
    target.mProfileMyTrain = null;
    target.mProfileVerify = null;
    target.mProfileUpdateUserInfo = null;
    target.mProfileAccountSetting = null;
    target.mProfileInviteFriend = null;
    target.mProfileFeedback = null;
    target.mProfileAboutUs = null;
    target.mProfileRootLayout = null;
    target.mProfileFavorite = null;
  }
}
