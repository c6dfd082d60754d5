/*
 * Screen contract for reviewing activity members: a page of members, an empty first page, and
 * separate success hooks for approving and for refusing.
 */
package com.belvalor.sports.club.train.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface ActivityMemberView extends BaseView {
    public void showMembers(ListModel<ClubMemberModel> data);
    public void showEmpty();
    public void showRemoveSuccess();
    public void showCancelSuccess();
}
