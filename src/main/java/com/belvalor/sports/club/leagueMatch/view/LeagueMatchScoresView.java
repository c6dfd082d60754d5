/*
 * Screen contract for scores: a flat LeagueMatchScoreModel list to show, or the empty state.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchScoreModel;

import java.util.List;

public interface LeagueMatchScoresView extends BaseView {
    void showScores(List<LeagueMatchScoreModel> data);

    void showScoresEmpty();
}
