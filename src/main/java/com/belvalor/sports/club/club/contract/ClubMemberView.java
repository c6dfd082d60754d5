/*
 * View contract that shows club members with total and current counts, or an empty state when
 * there are none.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubMemberModel;

import java.util.List;

public interface ClubMemberView extends BaseView{

    void showMembers(List<ClubMemberModel> members, int totalCount, int thisCount);

    void showMemberEmpty();

}
