/*
 * Connects the six view fields of FieldOrderListFragment to views in the inflated layout by id
 * through ButterKnife's Finder, and clears them again on unbind so the fragment holds no views
 * once they are gone.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FieldOrderListFragment$$ViewBinder<T extends com.belvalor.sports.club.order.fragment.FieldOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: if the id is absent from source, ButterKnife throws an error naming
    // the quoted field description, and castView then casts the view to the field's declared type.
    target.mFolAllList = finder.castView((View) finder.findRequiredView(source, R.id.fol_all_list, "field 'mFolAllList'"), R.id.fol_all_list, "field 'mFolAllList'");
    target.mFolWaitComment = finder.castView((View) finder.findRequiredView(source, R.id.fol_wait_comment, "field 'mFolWaitComment'"), R.id.fol_wait_comment, "field 'mFolWaitComment'");
    target.mFolWaitPay = finder.castView((View) finder.findRequiredView(source, R.id.fol_wait_pay, "field 'mFolWaitPay'"), R.id.fol_wait_pay, "field 'mFolWaitPay'");
    target.mFolState = finder.castView((View) finder.findRequiredView(source, R.id.fol_state, "field 'mFolState'"), R.id.fol_state, "field 'mFolState'");
    target.mFolList = finder.castView((View) finder.findRequiredView(source, R.id.fol_list, "field 'mFolList'"), R.id.fol_list, "field 'mFolList'");
    target.mFolSl = finder.castView((View) finder.findRequiredView(source, R.id.fol_sl, "field 'mFolSl'"), R.id.fol_sl, "field 'mFolSl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the destroyed views be collected, and any later use of a
    // field fails at once instead of touching a stale view.
    target.mFolAllList = null;
    target.mFolWaitComment = null;
    target.mFolWaitPay = null;
    target.mFolState = null;
    target.mFolList = null;
    target.mFolSl = null;
  }
}
