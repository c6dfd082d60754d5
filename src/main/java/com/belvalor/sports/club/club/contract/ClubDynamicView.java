/*
 * View contract fed by ClubDynamicPresenter: showDynamics gets only non-empty pages with their
 * counts, and showDynamicEmpty fires only when page 0 is empty.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubDynamic;

import java.util.List;

public interface ClubDynamicView extends BaseView{

    void showDynamics(List<ClubDynamic> dynamics, int totalCount, int thisCount);

    void showDynamicEmpty();

}
