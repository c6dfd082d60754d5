package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubDetail;

/**
 * showClubDetail always gets non-null detail; onJoinRequested follows a successful join request.
 */
public interface ClubDetailView extends BaseView{

    void showClubDetail(ClubDetail clubDetail);

    void onJoinRequested();
}
