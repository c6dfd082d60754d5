/*
 * Lets RechargePresenter read the chosen amount and channel, and show pay info and amount choices.
 */
package com.belvalor.sports.club.wallet.view;

import com.belvalor.sports.club.base.BaseView;

import java.util.List;

public interface RechargeView extends BaseView {
    void showPayInfo(String res);
    void showChargeAmounts(List<String> amounts);
    int getThirdPayChannel();
    Double getRechargeAmount();
}
