package com.belvalor.sports.club.train.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.train.model.TrainDetailsModel;

/**
 * The training detail screen: the loaded details and the outcome of each action offered on them.
 */
public interface TrainDetailView extends BaseView {
    void showTrainDetails(TrainDetailsModel details);

    void onFieldOrderCreated(FieldInfoOrderModel order);

    void openFieldOrder();

    void onCancelTrainPrompt(String message);

    void onTrainCancelled();

    void onSignupSuccess();

    void onSignupCancelled();

    void onInviteAccepted();

    void onInviteRefused();
}
