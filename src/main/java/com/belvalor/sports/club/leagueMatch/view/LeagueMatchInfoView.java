/*
 * Single display method; LeagueMatchInfoPresenter calls it only with non-null details.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;

public interface LeagueMatchInfoView extends BaseView {
    void showLeagueMatchInfo(LeagueMatchInfoModel data);
}
