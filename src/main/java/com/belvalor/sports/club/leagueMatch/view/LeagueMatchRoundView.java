/*
 * Screen contract for rounds: rounds arrive as RoundModel objects and one round's fixtures as a
 * LeagueMatchDetailsModel list, each with its own empty-state method.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;
import com.belvalor.sports.club.leagueMatch.model.RoundModel;

import java.util.List;

public interface LeagueMatchRoundView extends BaseView {
    void showRounds(List<RoundModel> data);

    void showRoundDetails(List<LeagueMatchDetailsModel> data);

    void showRoundsEmpty();

    void showRoundDetailsEmpty();
}
