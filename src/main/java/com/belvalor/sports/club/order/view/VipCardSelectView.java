/*
 * Screen contract for paying with a VIP card: it shows cards and the chosen card number, and
 * supplies the card number, pay password, amount, pay type and selected card.
 */
package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface VipCardSelectView extends BaseView {
    /** 显示VIP卡列表 */
    void showVipCardList(ListModel<ClubVipCardModel> clubVipCardModels);
    /** 显示选择卡号 */
    void showSelectedCardNo(String cardNo);

    /** 返回卡号 */
    String getCardNo();
    /** 获取卡密码 */
    String getPaySecretKey();
    /** 返回交易金额 */
    Double getAmount();
    /** 返回消费类型 */
    int getPayType();

    /** 返回当前的卡信息 */
    ClubVipCardModel getSelectedCard();
}
