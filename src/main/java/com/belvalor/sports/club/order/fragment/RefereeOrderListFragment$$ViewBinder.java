/*
 * Connects a RefereeOrderListFragment to its layout: bind looks up six views by resource id in the
 * given source, casts each to its field's type and stores it on the target, and unbind clears the
 * same six fields. The ids and field names match the fragment's @Bind annotations.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class RefereeOrderListFragment$$ViewBinder<T extends RefereeOrderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so an absent view is reported by findRequiredView with the
   * quoted field description instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFolAllList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fol_all_list, "field 'mFolAllList'"), R.id.fol_all_list, "field 'mFolAllList'");
    target.mFolWaitComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fol_wait_comment, "field 'mFolWaitComment'"), R.id.fol_wait_comment, "field 'mFolWaitComment'");
    target.mFolWaitPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fol_wait_pay, "field 'mFolWaitPay'"), R.id.fol_wait_pay, "field 'mFolWaitPay'");
    target.mFolState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.fol_state, "field 'mFolState'"), R.id.fol_state, "field 'mFolState'");
    target.mFolList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fol_list, "field 'mFolList'"), R.id.fol_list, "field 'mFolList'");
    target.mFolSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.fol_sl, "field 'mFolSl'"), R.id.fol_sl, "field 'mFolSl'");
  }

  /**
   * Drops all six view references, so the fragment keeps none of them once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mFolAllList = null;
    target.mFolWaitComment = null;
    target.mFolWaitPay = null;
    target.mFolState = null;
    target.mFolList = null;
    target.mFolSl = null;
  }
}
