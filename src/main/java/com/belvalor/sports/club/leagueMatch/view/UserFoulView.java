/*
 * showUserFouls gets the flattened list from UserFoulPresenter, with each club's header row
 * directly before its players.
 */
package com.belvalor.sports.club.leagueMatch.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.leagueMatch.model.UserFoulModel;

import java.util.List;

public interface UserFoulView extends BaseView {
    void showUserFouls(List<UserFoulModel> data);

    void showUserFoulsEmpty();
}
