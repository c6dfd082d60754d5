package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubModel;

import java.util.List;

/**
 * The view holds the club type filter; an empty result and a sent join request are reported
 * through separate callbacks.
 */
public interface ClubPagedListView extends BaseView{

    void showClubPage(List<ClubModel> clubs, int totalCount, int thisCount);

    int getClubType();

    void showClubEmpty();

    void onJoinRequested();

}
