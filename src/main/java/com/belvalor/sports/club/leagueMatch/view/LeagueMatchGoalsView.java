/*
 * Screen contract for goal data: a list of LeagueMatchGoalsModel to show, or a call for the empty
 * state.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchGoalsModel;

import java.util.List;

public interface LeagueMatchGoalsView extends BaseView {
    void showGoals(List<LeagueMatchGoalsModel> data);

    void showGoalsEmpty();
}
