package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface ClubVipCardView extends BaseView{

    void showVipCards(ListModel<ClubVipCardModel> vipCards);

    void showToast(String msg);

    /**
     * The view holds the club whose vip cards are listed and returns its id through this getter.
     */
    int getClubId();
}
