/*
 * Screen contract for club VIP cards: it shows the cards or an empty notice and a pay result
 * message, and is told when a payment succeeds.
 */
package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubVipCardModel;

import java.util.List;

public interface VipCardView extends BaseView {
    /** 显示俱乐部的vip卡列表 */
    void showVipCards(List<ClubVipCardModel> clubVipCardModels);
    /** 显示支付结果 */
    void showPayResult(String message);
    /** 显示空提示 */
    void showNoCards();

    /** 支付成功 */
    void onPaySuccess();
}
