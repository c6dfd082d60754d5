/*
 * Receives DeleteFriendPresenter's outcome: true for code 200, false for any other code.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;

public interface DeleteFriendView extends BaseView {
    void showDeleteFriendResult(boolean result);
}
