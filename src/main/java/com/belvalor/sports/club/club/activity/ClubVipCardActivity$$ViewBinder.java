/*
 * Binds the ten view fields of ClubVipCardActivity to views found in a layout, and later clears
 * them. bind looks up each id in the source through the ButterKnife finder and casts the view to
 * its field's type. unbind sets the same fields back to null. Both methods cover the same fields,
 * so a field added to one must be added to the other.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubVipCardActivity$$ViewBinder<T extends com.belvalor.sports.club.club.activity.ClubVipCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup; each pair of lines finds a view by id and then
    // casts it into the matching field on target.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and its
    // error message names the quoted field description. castView fails the same way when the view
    // is not of the field's type.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.vip_card_num, "field 'mVipCardNum'");
    target.mVipCardNum = finder.castView(view, R.id.vip_card_num, "field 'mVipCardNum'");
    view = finder.findRequiredView(source, R.id.vip_card_type, "field 'mVipCardType'");
    target.mVipCardType = finder.castView(view, R.id.vip_card_type, "field 'mVipCardType'");
    view = finder.findRequiredView(source, R.id.vip_card_deposit, "field 'mVipCardDeposit'");
    target.mVipCardDeposit = finder.castView(view, R.id.vip_card_deposit, "field 'mVipCardDeposit'");
    view = finder.findRequiredView(source, R.id.vip_card_pay_balance, "field 'mVipCardPayBalance'");
    target.mVipCardPayBalance = finder.castView(view, R.id.vip_card_pay_balance, "field 'mVipCardPayBalance'");
    view = finder.findRequiredView(source, R.id.vip_card_content_layout, "field 'mVipCardContentLayout'");
    target.mVipCardContentLayout = finder.castView(view, R.id.vip_card_content_layout, "field 'mVipCardContentLayout'");
    view = finder.findRequiredView(source, R.id.vip_card_state, "field 'mVipCardState'");
    target.mVipCardState = finder.castView(view, R.id.vip_card_state, "field 'mVipCardState'");
    view = finder.findRequiredView(source, R.id.vip_card_list, "field 'mVipCardList'");
    target.mVipCardList = finder.castView(view, R.id.vip_card_list, "field 'mVipCardList'");
    view = finder.findRequiredView(source, R.id.vip_card_time, "field 'mVipCardTime'");
    target.mVipCardTime = finder.castView(view, R.id.vip_card_time, "field 'mVipCardTime'");
  }

  /**
   * Nulling every bound field means the activity no longer holds references to the views once
   * binding is undone.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mVipCardNum = null;
    target.mVipCardType = null;
    target.mVipCardDeposit = null;
    target.mVipCardPayBalance = null;
    target.mVipCardContentLayout = null;
    target.mVipCardState = null;
    target.mVipCardList = null;
    target.mVipCardTime = null;
  }
}
