/*
 * Callbacks the profile presenter drives: a loaded user, a non-empty page of clubs, and the empty
 * state for a first page with no clubs.
 */
package com.belvalor.sports.club.profile.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;

public interface UserProfileView extends BaseView {

    void showUserProfile(UserModel user);              //加载成功，并且响应码为200

    void showClubInfo(ListModel<UserProfileClubInfoModel> list);    //加载成功，并且响应码为200

    void showEmpty();
}
