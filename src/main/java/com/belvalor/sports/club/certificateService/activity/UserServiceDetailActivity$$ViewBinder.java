/*
 * Binds the eighteen annotated view fields of UserServiceDetailActivity to their views in the
 * layout, and clears them again. bind looks up each id in the source, casts the view to the
 * field's declared type and assigns it to the target. unbind sets the same eighteen fields back to
 * null, so the activity must not read them after that.
 */
package com.belvalor.sports.club.certificateService.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class UserServiceDetailActivity$$ViewBinder<T extends UserServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is the activity or view that the lookups search. findRequiredView throws when an id
	 * is absent, and castView throws when the found view is not of the field's type. A layout
	 * change that drops or retypes any of these ids therefore fails here at bind time, instead of
	 * leaving a null field to fail later.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text is used only in the error message when the lookup or cast fails, so it
		// tells which field could not be bound.
		view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
		target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.cor_avatar, "field 'mCorAvatar'");
		target.mCorAvatar = finder.castView(view, R.id.cor_avatar, "field 'mCorAvatar'");
		view = finder.findRequiredView(source, R.id.cor_level, "field 'mCorLevel'");
		target.mCorLevel = finder.castView(view, R.id.cor_level, "field 'mCorLevel'");
		view = finder.findRequiredView(source, R.id.cor_name, "field 'mCorName'");
		target.mCorName = finder.castView(view, R.id.cor_name, "field 'mCorName'");
		view = finder.findRequiredView(source, R.id.cor_gender, "field 'mCorGender'");
		target.mCorGender = finder.castView(view, R.id.cor_gender, "field 'mCorGender'");
		view = finder.findRequiredView(source, R.id.cor_age, "field 'mCorAge'");
		target.mCorAge = finder.castView(view, R.id.cor_age, "field 'mCorAge'");
		view = finder.findRequiredView(source, R.id.cor_location, "field 'mCorLocation'");
		target.mCorLocation = finder.castView(view, R.id.cor_location, "field 'mCorLocation'");
		view = finder.findRequiredView(source, R.id.cor_remark, "field 'mCorRemark'");
		target.mCorRemark = finder.castView(view, R.id.cor_remark, "field 'mCorRemark'");
		view = finder.findRequiredView(source, R.id.usd_list, "field 'mUsdList'");
		target.mUsdList = finder.castView(view, R.id.usd_list, "field 'mUsdList'");
		view = finder.findRequiredView(source, R.id.usd_chat, "field 'mUsdChat'");
		target.mUsdChat = finder.castView(view, R.id.usd_chat, "field 'mUsdChat'");
		view = finder.findRequiredView(source, R.id.usd_call, "field 'mUsdCall'");
		target.mUsdCall = finder.castView(view, R.id.usd_call, "field 'mUsdCall'");
		view = finder.findRequiredView(source, R.id.usd_stateView, "field 'mUsdStateView'");
		target.mUsdStateView = finder.castView(view, R.id.usd_stateView, "field 'mUsdStateView'");
		view = finder.findRequiredView(source, R.id.usd_list_empty, "field 'mUsdListEmpty'");
		target.mUsdListEmpty = finder.castView(view, R.id.usd_list_empty, "field 'mUsdListEmpty'");
		view = finder.findRequiredView(source, R.id.usd_content_layout, "field 'mUsdContentLayout'");
		target.mUsdContentLayout = finder.castView(view, R.id.usd_content_layout, "field 'mUsdContentLayout'");
		// The last three fields lack the m prefix. The quoted names match the fields as they
		// stand, so error messages still point at the right field.
		view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
		target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
		view = finder.findRequiredView(source, R.id.detail_share_icon, "field 'detailShareIcon'");
		target.detailShareIcon = finder.castView(view, R.id.detail_share_icon, "field 'detailShareIcon'");
		view = finder.findRequiredView(source, R.id.detail_favorite_icon, "field 'detailFavoriteIcon'");
		target.detailFavoriteIcon = finder.castView(view, R.id.detail_favorite_icon, "field 'detailFavoriteIcon'");
	}

	/**
	 * Releases every bound view so the activity's fields no longer hold the view hierarchy. Any
	 * later read of these fields returns null.
	 */
	@Override public void unbind(T target) {
		target.mLeftButton = null;
		target.mTvTitle = null;
		target.mCorAvatar = null;
		target.mCorLevel = null;
		target.mCorName = null;
		target.mCorGender = null;
		target.mCorAge = null;
		target.mCorLocation = null;
		target.mCorRemark = null;
		target.mUsdList = null;
		target.mUsdChat = null;
		target.mUsdCall = null;
		target.mUsdStateView = null;
		target.mUsdListEmpty = null;
		target.mUsdContentLayout = null;
		target.layoutBottom = null;
		target.detailShareIcon = null;
		target.detailFavoriteIcon = null;
	}
}
