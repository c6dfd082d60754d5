/*
 * ClubLabelPresenter calls these after it has filled the shared user-label or club-label lists.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;

public interface ClubLabelView extends BaseView{
    void onUserLabelLoaded();

    void onLabelLoaded();
}
