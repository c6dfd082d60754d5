/*
 * Screen contract for cup results: showCupMatchResults gets only non-empty lists from
 * CupMatchResultPresenter; null or empty data calls showCupMatchResultsEmpty.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.leagueMatch.model.CupMatchResultModel;

import java.util.List;

public interface CupMatchResultView extends BaseView {
    void showCupMatchResults(List<CupMatchResultModel> data);

    void showCupMatchResultsEmpty();
}
