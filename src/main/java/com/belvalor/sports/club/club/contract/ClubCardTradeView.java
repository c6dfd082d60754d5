/*
 * View contract that shows one vip card's detail and a list of its trade records with total and
 * current counts, or an empty state.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubCardTradeRecord;
import com.belvalor.sports.club.club.model.ClubVipCardModel;

import java.util.List;

public interface ClubCardTradeView extends BaseView{
    void showVipCardDetail(ClubVipCardModel model);

    void showTradeRecords(List<ClubCardTradeRecord> records, int totalCount, int thisCount);

    void showTradeEmpty();
}
