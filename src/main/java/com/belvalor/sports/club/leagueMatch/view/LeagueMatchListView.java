/*
 * Screen contract for league match lists: a ListModel page of LeagueMatchInfoModel to show, or a
 * separate call for the empty state.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;

public interface LeagueMatchListView extends BaseView {
    void showLeagueMatchList(ListModel<LeagueMatchInfoModel> data);

    void showLeagueMatchListEmpty();
}
