/*
 * Screen contract for mobile verification: exposes mobile and code, and takes code-sent and
 * proceed-to-new-password calls.
 */
package com.belvalor.sports.club.auth.view;

import com.belvalor.sports.club.base.BaseView;

public interface VerifyMobileView extends BaseView {

    String getMobile();

    String getVerifyCode();

    void onNextStepRequested();

    void goToSetNewPwd();

    void onVerifyCodeSent();
}
