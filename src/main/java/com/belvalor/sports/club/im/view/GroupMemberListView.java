/*
 * Screen contract for GroupMemberListPresenter: showMembers gets a non-empty list and showEmpty2 a
 * zero-member list; neither is called unless the result code is 200.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.im.model.ImUserModel;

public interface GroupMemberListView extends BaseView {
    void showMembers(ListModel<ImUserModel> list);
    void showEmpty2();
}
