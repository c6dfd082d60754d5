/*
 * View contract that shows a list of clubs with total and current counts, or an empty state.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubModel;

import java.util.List;

public interface ClubListView extends BaseView{

    void showClubs(List<ClubModel> clubs, int totalCount, int thisCount);

    void showClubEmpty();

}
