package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubModel;

import java.util.List;

/**
 * The view holds the page number; refresh and load-more report completion through separate
 * callbacks.
 */
public interface ClubPagedListView extends BaseView{

    void showClubPage(List<ClubModel> clubs, int totalCount, int thisCount);

    int getPageNo();

    void onRefreshComplete();

    void onLoadMoreComplete();

}
