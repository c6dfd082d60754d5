/*
 * Wires the two views that ServiceOrderPayFragment's layout must contain into the fragment's
 * fields, and clears them again. bind looks up each id in source, and the finder fails if either
 * view is absent. unbind sets both fields to null so the fragment no longer holds its views.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ServiceOrderPayFragment$$ViewBinder<T extends ServiceOrderPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.serviceCreatePaySubmit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_create_pay_submit, "field 'serviceCreatePaySubmit'"), R.id.service_create_pay_submit, "field 'serviceCreatePaySubmit'");
    target.serviceCreatePayList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.service_create_pay_list, "field 'serviceCreatePayList'"), R.id.service_create_pay_list, "field 'serviceCreatePayList'");
  }

  @Override public void unbind(T target) {
    target.serviceCreatePaySubmit = null;
    target.serviceCreatePayList = null;
  }
}
