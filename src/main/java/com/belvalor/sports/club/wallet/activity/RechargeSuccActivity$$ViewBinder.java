/*
 * Fills the four view fields of a RechargeSuccActivity, or of a subclass, from the source by id,
 * and clears them again on unbind. Each lookup fails with the quoted field description when the id
 * is absent or the view does not match the field's type, so all four ids must exist in the source.
 */
package com.belvalor.sports.club.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class RechargeSuccActivity$$ViewBinder<T extends com.belvalor.sports.club.wallet.activity.RechargeSuccActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'"), R.id.left_button, "field 'leftButton'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rechargeSuccMoney = finder.castView((View) finder.findRequiredView(source, R.id.recharge_succ_money, "field 'rechargeSuccMoney'"), R.id.recharge_succ_money, "field 'rechargeSuccMoney'");
    target.rechargeSuccComplete = finder.castView((View) finder.findRequiredView(source, R.id.recharge_succ_complete, "field 'rechargeSuccComplete'"), R.id.recharge_succ_complete, "field 'rechargeSuccComplete'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.tvTitle = null;
    target.rechargeSuccMoney = null;
    target.rechargeSuccComplete = null;
  }
}
