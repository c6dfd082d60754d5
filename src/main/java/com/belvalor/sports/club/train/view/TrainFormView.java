/*
 * Contract for a form that creates or edits a train, exposing its field values plus success and
 * loading hooks.
 */
package com.belvalor.sports.club.train.view;

import com.belvalor.sports.club.base.BaseView;

public interface TrainFormView extends BaseView {
    public void onCreateSuccess();
    public void onUpdateSuccess();
    public String getTrainName();
    public int getTrainType();
    public String getScheduleIds();
    public String getInviteUserIds();
    public void showLoading();
    public void hideLoading();
}
