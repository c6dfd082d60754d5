/*
 * Receives OnlineStatusPresenter's result: true only when the returned status equals 1.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;

public interface OnlineStatusView extends BaseView {
    void showOnlineStatus(boolean status);
}
