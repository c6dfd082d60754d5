package com.belvalor.sports.club.train.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;

/**
 * Member list screen used by TrainMemberListPresenter. showEmpty fires only when the first page is
 * empty.
 */
public interface ClubMemberView extends BaseView {
    public void showMembers(ListModel<ClubMemberModel> data);
    public void showEmpty();
}
