/*
 * Callbacks for MemberPickPresenter: a page of confirmed members, or the empty state when the
 * first page is empty.
 */
package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface MemberPickView extends BaseView{
    void showMembers(ListModel<ClubMemberModel> page);
    void showEmptyState();
}
