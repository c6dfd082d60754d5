/*
 * Contract for the invite screen: it receives non-empty member pages and a flag that is true when
 * any member in a checked list can be invited.
 */
package com.belvalor.sports.club.train.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface MemberInviteView extends BaseView {
    public void showMembers(ListModel<ClubMemberModel> data);
    public void setInvitable(boolean invitable);
}
