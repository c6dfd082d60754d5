/*
 * Screen contract for FriendListPresenter: showFriends gets a list with at least one entry, and
 * showEmpty covers null data, a null list or zero entries.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.im.model.ImUserModel;

public interface FriendListView extends BaseView {
    void showFriends(ListModel<ImUserModel> list);

    void showEmpty();
}
