/*
 * Declares loading, empty, error, success and finish callbacks, plus getters for a match's id,
 * name, start time, status and venue.
 */
package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;

public interface MatchDetailView extends BaseView {
    void showLoading();
    void hideLoading();
    void showEmptyView();
    void showError();
    int getMatchId();
    String getMatchName();
    void onSuccess();
    void onFinish();
    String getStartTime();
    int getStatus();
    String getVenue();
}
