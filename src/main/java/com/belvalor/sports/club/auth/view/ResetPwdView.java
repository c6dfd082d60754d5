/*
 * Feeds ResetPwdPresenter the mobile, code and both password entries, and receives its success
 * callback.
 */
package com.belvalor.sports.club.auth.view;

import com.belvalor.sports.club.base.BaseView;

public interface ResetPwdView extends BaseView {

    String getMobile();

    String getVerifyCode();

    String getNewPassword();

    String getConfirmPassword();

    void onResetSuccess();

}
