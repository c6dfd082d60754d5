/*
 * Lets CheckPwdPresenter read the typed old password and report a passed check.
 */
package com.belvalor.sports.club.setting.view;

import com.belvalor.sports.club.base.BaseView;

public interface CheckPwdView extends BaseView {
    void onCheckSuccess();
    String getOldPassword();
}
