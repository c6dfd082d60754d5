/*
 * Shows wallet detail from WalletDetailPresenter, which may pass null data.
 */
package com.belvalor.sports.club.wallet.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.wallet.model.WalletDetailModel;

public interface WalletDetailView extends BaseView {
    void showWalletDetail(WalletDetailModel walletDetail);
}
