/*
 * Screen contract for GroupListPresenter: showGroups gets a non-empty page, while showEmpty covers
 * null data, a null list or zero groups.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.im.model.GroupInfoModel;

public interface GroupListView extends BaseView {
    void showGroups(ListModel<GroupInfoModel> list);

    void showEmpty();
}
