/*
 * View contract that shows a ClubModel, returns the current one and supplies a chosen photo file.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubModel;

import java.io.File;

public interface ClubInfoView extends BaseView{
    void showClubInfo(ClubModel clubModel);

    ClubModel getClubModel();

    File getPhotoFile();
}
