/*
 * Receives AddFriendPresenter's outcome: true when the server answered with code 200, false
 * otherwise.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;

public interface AddFriendView extends BaseView {
    void showAddFriendResult(boolean result);
}
