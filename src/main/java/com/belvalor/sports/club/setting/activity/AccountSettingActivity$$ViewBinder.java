/*
 * Wires the account-settings screen's views into its activity. bind looks up each of five ids in
 * the source, casts the view to the field's declared type and stores it on the target, and unbind
 * clears the same five fields. Every lookup is required, so ButterKnife raises an error naming the
 * field when an id is absent from the layout or has the wrong view type; the quoted field string
 * only feeds that message.
 */
package com.belvalor.sports.club.setting.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each binding added here needs a matching null assignment in unbind, so the two methods stay
    // in step.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.as_update_pwd, "field 'mAsUpdatePwd'");
    target.mAsUpdatePwd = finder.castView(view, R.id.as_update_pwd, "field 'mAsUpdatePwd'");
    view = finder.findRequiredView(source, R.id.as_clear_cache, "field 'mAsClearCache'");
    target.mAsClearCache = finder.castView(view, R.id.as_clear_cache, "field 'mAsClearCache'");
    view = finder.findRequiredView(source, R.id.as_logout, "field 'mAsLogout'");
    target.mAsLogout = finder.castView(view, R.id.as_logout, "field 'mAsLogout'");
  }

  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mAsUpdatePwd = null;
    target.mAsClearCache = null;
    target.mAsLogout = null;
  }
}
