/*
 * Binds the six view fields of CoachOrderListFragment to views found by id in the given source,
 * and clears them again on unbind. Each field is found as a required view and then cast to the
 * field's type. The quoted field name is passed along so a failed lookup or cast can name the
 * field it was meant for.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class CoachOrderListFragment$$ViewBinder<T extends CoachOrderListFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// The same local holds each looked-up view in turn, and every field is assigned right
		// after its own lookup and cast.
		View view;
		view = finder.findRequiredView(source, R.id.fol_all_list,
				"field 'mFolAllList'");
		target.mFolAllList = finder.castView(view, R.id.fol_all_list,
				"field 'mFolAllList'");
		view = finder.findRequiredView(source, R.id.fol_wait_comment,
				"field 'mFolWaitComment'");
		target.mFolWaitComment = finder.castView(view, R.id.fol_wait_comment,
				"field 'mFolWaitComment'");
		view = finder.findRequiredView(source, R.id.fol_wait_pay,
				"field 'mFolWaitPay'");
		target.mFolWaitPay = finder.castView(view, R.id.fol_wait_pay,
				"field 'mFolWaitPay'");
		view = finder.findRequiredView(source, R.id.fol_state, "field 'mFolState'");
		target.mFolState = finder.castView(view, R.id.fol_state, "field 'mFolState'");
		view = finder.findRequiredView(source, R.id.fol_list, "field 'mFolList'");
		target.mFolList = finder.castView(view, R.id.fol_list, "field 'mFolList'");
		view = finder.findRequiredView(source, R.id.fol_sl, "field 'mFolSl'");
		target.mFolSl = finder.castView(view, R.id.fol_sl, "field 'mFolSl'");
	}

	@Override
	public void unbind(T target) {
		target.mFolAllList = null;
		target.mFolWaitComment = null;
		target.mFolWaitPay = null;
		target.mFolState = null;
		target.mFolList = null;
		target.mFolSl = null;
	}
}
