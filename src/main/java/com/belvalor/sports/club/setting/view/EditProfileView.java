/*
 * Gives EditProfilePresenter the edited profile values, where empty strings and zero numbers mean
 * unchanged, and receives the success callback.
 */
package com.belvalor.sports.club.setting.view;

import java.io.File;

import com.belvalor.sports.club.base.BaseView;

public interface EditProfileView extends BaseView {
    void onUpdateSuccess();
    String getCityCode();
    String getCityName();
    long getBirthday();
    int getAge();
    String getNickName();
    int getGender();
    double getWeight();
    int getHeight();
    File getAvatarFile();
}
