/*
 * View contract that shows a ListModel of matches in one call, with a separate callback for an
 * empty result.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.match.model.MatchInfoModel;

public interface ClubMatchView extends BaseView{

    void showMatches(ListModel<MatchInfoModel> matches);

    void showMatchEmpty();

}
