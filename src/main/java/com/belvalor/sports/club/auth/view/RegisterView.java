/*
 * Supplies RegisterPresenter with every registration field, including the avatar file, and
 * receives its success callback; gender 0 counts as unselected.
 */
package com.belvalor.sports.club.auth.view;

import com.belvalor.sports.club.base.BaseView;

import java.io.File;

public interface RegisterView extends BaseView {

    String getPassword();

    void onRegisterSuccess();

    String getNickname();

    int getGender();

    String getBirthday();

    String getRegion();

    File getAvatarFile();

    String getMobile();

    String getVerifyCode();

}
