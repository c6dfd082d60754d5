/*
 * Screen contract for the club list: showClubInfoList receives the whole ListModel page, and only
 * when its list holds entries.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueClubInfoModel;

public interface LeagueClubView extends BaseView {
    void showClubInfoList(ListModel<LeagueClubInfoModel> data);

    void showClubInfoListEmpty();
}
