/*
 * Connects the six view fields of FieldPayFragment to views in the inflated layout by id through
 * ButterKnife's Finder, and clears them again on unbind so the fragment holds no views once they
 * are gone.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FieldPayFragment$$ViewBinder<T extends com.belvalor.sports.club.order.fragment.FieldPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: if the id is absent from source, ButterKnife throws an error naming
    // the quoted field description, and castView then casts the view to the field's declared type.
    target.mFpPrice = finder.castView((View) finder.findRequiredView(source, R.id.fp_price, "field 'mFpPrice'"), R.id.fp_price, "field 'mFpPrice'");
    target.mFfpVipCardList = finder.castView((View) finder.findRequiredView(source, R.id.fp_vip_card_list, "field 'mFfpVipCardList'"), R.id.fp_vip_card_list, "field 'mFfpVipCardList'");
    target.mFpPay = finder.castView((View) finder.findRequiredView(source, R.id.fp_pay, "field 'mFpPay'"), R.id.fp_pay, "field 'mFpPay'");
    target.mFpState = finder.castView((View) finder.findRequiredView(source, R.id.fp_state, "field 'mFpState'"), R.id.fp_state, "field 'mFpState'");
    target.mFpCanCancelHint = finder.castView((View) finder.findRequiredView(source, R.id.fp_can_cancel_hint, "field 'mFpCanCancelHint'"), R.id.fp_can_cancel_hint, "field 'mFpCanCancelHint'");
    target.mVipCardHint = finder.castView((View) finder.findRequiredView(source, R.id.vip_card_hint, "field 'mVipCardHint'"), R.id.vip_card_hint, "field 'mVipCardHint'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the destroyed views be collected, and any later use of a
    // field fails at once instead of touching a stale view.
    target.mFpPrice = null;
    target.mFfpVipCardList = null;
    target.mFpPay = null;
    target.mFpState = null;
    target.mFpCanCancelHint = null;
    target.mVipCardHint = null;
  }
}
