/*
 * Supplies raw score strings to MatchScorePresenter and hears when they are saved.
 */
package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;

public interface MatchScoreView extends BaseView{
    String getHomeScore();
    String getAwayScore();
    void onScoreSaved();
}
