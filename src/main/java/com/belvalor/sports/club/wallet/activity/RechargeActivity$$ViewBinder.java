/*
 * Copies views out of a layout into the fields of a RechargeActivity and clears them again later.
 * bind resolves each view id against the source object through the ButterKnife finder and assigns
 * the view to the matching field. unbind sets the same eighteen fields back to null. The fields
 * written here must keep the names and types declared in RechargeActivity, and each id must exist
 * in the layout that the source holds.
 */
package com.belvalor.sports.club.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * The type parameter lets one binder serve RechargeActivity or any subclass of it, writing the
 * package-visible fields directly.
 */
public class RechargeActivity$$ViewBinder<T extends com.belvalor.sports.club.wallet.activity.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'"), R.id.left_button, "field 'leftButton'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rechargeInput = finder.castView((View) finder.findRequiredView(source, R.id.recharge_input, "field 'rechargeInput'"), R.id.recharge_input, "field 'rechargeInput'");
    target.rechargeTopText = finder.castView((View) finder.findRequiredView(source, R.id.recharge_top_text, "field 'rechargeTopText'"), R.id.recharge_top_text, "field 'rechargeTopText'");
    // The tabs come in pairs: a TextView that holds the amount text, and the RelativeLayout around
    // it that receives clicks. RechargeActivity reads the first and highlights the second.
    target.rechargeTab1 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_1, "field 'rechargeTab1'"), R.id.recharge_tab_1, "field 'rechargeTab1'");
    target.rechargeTab1Click = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_1_click, "field 'rechargeTab1Click'"), R.id.recharge_tab_1_click, "field 'rechargeTab1Click'");
    target.rechargeTab2 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_2, "field 'rechargeTab2'"), R.id.recharge_tab_2, "field 'rechargeTab2'");
    target.rechargeTab2Click = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_2_click, "field 'rechargeTab2Click'"), R.id.recharge_tab_2_click, "field 'rechargeTab2Click'");
    target.rechargeTab3 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_3, "field 'rechargeTab3'"), R.id.recharge_tab_3, "field 'rechargeTab3'");
    target.rechargeTab3Click = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_3_click, "field 'rechargeTab3Click'"), R.id.recharge_tab_3_click, "field 'rechargeTab3Click'");
    target.rechargeTab4 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_4, "field 'rechargeTab4'"), R.id.recharge_tab_4, "field 'rechargeTab4'");
    target.rechargeTab4Click = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tab_4_click, "field 'rechargeTab4Click'"), R.id.recharge_tab_4_click, "field 'rechargeTab4Click'");
    target.rechargeSubmit = finder.castView((View) finder.findRequiredView(source, R.id.recharge_submit, "field 'rechargeSubmit'"), R.id.recharge_submit, "field 'rechargeSubmit'");
    // RechargeActivity shows or hides these four check images to mark which tab is selected.
    target.rechargeChecked1 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_checked_1, "field 'rechargeChecked1'"), R.id.recharge_checked_1, "field 'rechargeChecked1'");
    target.rechargeChecked2 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_checked_2, "field 'rechargeChecked2'"), R.id.recharge_checked_2, "field 'rechargeChecked2'");
    target.rechargeChecked3 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_checked_3, "field 'rechargeChecked3'"), R.id.recharge_checked_3, "field 'rechargeChecked3'");
    target.rechargeChecked4 = finder.castView((View) finder.findRequiredView(source, R.id.recharge_checked_4, "field 'rechargeChecked4'"), R.id.recharge_checked_4, "field 'rechargeChecked4'");
    target.rechargeAgreement = finder.castView((View) finder.findRequiredView(source, R.id.recharge_agreement, "field 'rechargeAgreement'"), R.id.recharge_agreement, "field 'rechargeAgreement'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.tvTitle = null;
    target.rechargeInput = null;
    target.rechargeTopText = null;
    target.rechargeTab1 = null;
    target.rechargeTab1Click = null;
    target.rechargeTab2 = null;
    target.rechargeTab2Click = null;
    target.rechargeTab3 = null;
    target.rechargeTab3Click = null;
    target.rechargeTab4 = null;
    target.rechargeTab4Click = null;
    target.rechargeSubmit = null;
    target.rechargeChecked1 = null;
    target.rechargeChecked2 = null;
    target.rechargeChecked3 = null;
    target.rechargeChecked4 = null;
    target.rechargeAgreement = null;
  }
}
