/*
 * View contract that supplies an edited club's avatar file, name, description, type, cover path
 * and contact phone, and exposes submit.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;

import java.io.File;

public interface ClubInfoEditView extends BaseView{

    File getAvatarFile();

    String getClubName();

    String getClubDesc();

    int getClubType();

    String getCoverPath();

    void submit();

    String getContactPhone();
}
