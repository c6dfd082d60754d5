/*
 * Callbacks MatchInvitePresenter uses: a loaded member page, whether anyone can be invited, and a
 * saved invite.
 */
package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface InviteMemberView extends BaseView{
    void showMembers(ListModel<ClubMemberModel> page);
    void setInvitable(boolean invitable);
    void onInviteSaved();
}
