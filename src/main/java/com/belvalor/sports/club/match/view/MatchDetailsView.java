package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;

/**
 * The match detail screen: the loaded details and the outcome of each action offered on them.
 */
public interface MatchDetailsView extends BaseView {
    void onMatchDetailsLoaded(MatchDetailsModel matchDetails);

    void onFieldOrderCreated(FieldInfoOrderModel order);

    void openFieldOrder();

    void onShowCancelMatch(String content);

    void onMatchCancelled();

    void onSignupSuccess();

    void onSignupCancelled();

    void onInviteAccepted();

    void onInviteRefused();

    void onMatchAgreed();

    void onMatchRefused();
}
