/*
 * View contract for a paged match list: show one page of MatchInfoModel, or an empty state.
 */
package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.match.model.MatchInfoModel;

public interface MatchListView extends BaseView{
    void showMatches(ListModel<MatchInfoModel> page);
    void showEmptyState();
}
