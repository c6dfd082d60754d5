/*
 * Binds the seven views of the wallet screen to the fields of the target activity, and later
 * releases them. bind looks up each view by resource id with a required lookup and casts it to the
 * field's type; the quoted label names the field if that fails. unbind sets the same seven fields
 * to null so the activity stops referencing the views.
 */
package com.belvalor.sports.club.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair is independent: find by id, cast to the field type, then assign.
        view = finder.findRequiredView(source, R.id.wallet_update_time, "field 'walletUpdateTime'");
        target.walletUpdateTime = finder.castView(view, R.id.wallet_update_time, "field 'walletUpdateTime'");
        view = finder.findRequiredView(source, R.id.wallet_withdrawal, "field 'walletWithdrawal'");
        target.walletWithdrawal = finder.castView(view, R.id.wallet_withdrawal, "field 'walletWithdrawal'");
        view = finder.findRequiredView(source, R.id.wallet_record, "field 'walletRecord'");
        target.walletRecord = finder.castView(view, R.id.wallet_record, "field 'walletRecord'");
        view = finder.findRequiredView(source, R.id.wallet_money, "field 'walletMoney'");
        target.walletMoney = finder.castView(view, R.id.wallet_money, "field 'walletMoney'");
        view = finder.findRequiredView(source, R.id.wallet_status, "field 'walletStatus'");
        target.walletStatus = finder.castView(view, R.id.wallet_status, "field 'walletStatus'");
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // These lines must clear the same fields that bind assigns, so the two lists have to be
        // kept in step.
        target.walletUpdateTime = null;
        target.walletWithdrawal = null;
        target.walletRecord = null;
        target.walletMoney = null;
        target.walletStatus = null;
        target.leftButton = null;
        target.tvTitle = null;
    }
}
