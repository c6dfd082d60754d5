/*
 * Looks up each view the order-step screen needs in a layout source and stores it in the matching
 * field of a FieldOrderActivity, then clears those fields again. bind goes through the Finder:
 * findRequiredView fetches a view by id and uses the quoted description when reporting a missing
 * one, and castView converts it to the field's declared type. unbind nulls every field that bind
 * sets, so the two lists must be kept in step whenever a bound view is added or removed.
 */
package com.belvalor.sports.club.order.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.NoScrollViewPager;

public class FieldOrderActivity$$ViewBinder<T extends FieldOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fo_pay_icon, "field 'mFoPayIcon'");
    target.mFoPayIcon = finder.castView(view, R.id.fo_pay_icon, "field 'mFoPayIcon'");
    view = finder.findRequiredView(source, R.id.fo_pay_line, "field 'mFoPayLine'");
    // The two step lines are declared as plain View, so the found view is assigned directly
    // without a cast.
    target.mFoPayLine = view;
    view = finder.findRequiredView(source, R.id.fo_wait_confirm_icon, "field 'mFoWaitConfirmIcon'");
    target.mFoWaitConfirmIcon = finder.castView(view, R.id.fo_wait_confirm_icon, "field 'mFoWaitConfirmIcon'");
    view = finder.findRequiredView(source, R.id.fo_wait_confirm_line, "field 'mFoWaitConfirmLine'");
    target.mFoWaitConfirmLine = view;
    view = finder.findRequiredView(source, R.id.fo_pay_text, "field 'mFoPayText'");
    target.mFoPayText = finder.castView(view, R.id.fo_pay_text, "field 'mFoPayText'");
    view = finder.findRequiredView(source, R.id.fo_wait_confirm_text, "field 'mFoWaitConfirmText'");
    target.mFoWaitConfirmText = finder.castView(view, R.id.fo_wait_confirm_text, "field 'mFoWaitConfirmText'");
    view = finder.findRequiredView(source, R.id.fo_vp, "field 'mFoVp'");
    target.mFoVp = finder.castView(view, R.id.fo_vp, "field 'mFoVp'");
  }

  /**
   * After this runs, any code in the activity that reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mFoPayIcon = null;
    target.mFoPayLine = null;
    target.mFoWaitConfirmIcon = null;
    target.mFoWaitConfirmLine = null;
    target.mFoPayText = null;
    target.mFoWaitConfirmText = null;
    target.mFoVp = null;
  }
}
