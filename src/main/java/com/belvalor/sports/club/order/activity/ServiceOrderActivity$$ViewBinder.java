/*
 * Looks up each annotated view of a ServiceOrderActivity in the given source by resource id,
 * stores it in the matching field of the target, and clears those fields again on unbind. bind has
 * to run after the layout holding these ids is in place. unbind nulls the same fourteen fields
 * that bind sets, so a field added to one method must also be added to the other.
 */
package com.belvalor.sports.club.order.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.NoScrollViewPager;

/**
 * Generic over T so one binder serves ServiceOrderActivity and any subclass of it. The fields are
 * written directly, so they cannot be private in the activity.
 */
public class ServiceOrderActivity$$ViewBinder<T extends com.belvalor.sports.club.order.activity.ServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.service_order_confirm_icon, "field 'serviceOrderConfirmIcon'");
    target.serviceOrderConfirmIcon = finder.castView(view, R.id.service_order_confirm_icon, "field 'serviceOrderConfirmIcon'");
    // The line fields are declared as plain View, so the found view is stored without a cast; the
    // other two line fields below work the same way.
    view = finder.findRequiredView(source, R.id.service_order_confirm_line, "field 'serviceOrderConfirmLine'");
    target.serviceOrderConfirmLine = view;
    view = finder.findRequiredView(source, R.id.service_feedback_icon, "field 'serviceFeedbackIcon'");
    target.serviceFeedbackIcon = finder.castView(view, R.id.service_feedback_icon, "field 'serviceFeedbackIcon'");
    view = finder.findRequiredView(source, R.id.service_feedback_line, "field 'serviceFeedbackLine'");
    target.serviceFeedbackLine = view;
    view = finder.findRequiredView(source, R.id.service_pay_icon, "field 'servicePayIcon'");
    target.servicePayIcon = finder.castView(view, R.id.service_pay_icon, "field 'servicePayIcon'");
    view = finder.findRequiredView(source, R.id.service_pay_line, "field 'servicePayLine'");
    target.servicePayLine = view;
    view = finder.findRequiredView(source, R.id.service_comment_icon, "field 'serviceCommentIcon'");
    target.serviceCommentIcon = finder.castView(view, R.id.service_comment_icon, "field 'serviceCommentIcon'");
    view = finder.findRequiredView(source, R.id.service_order_confirm_text, "field 'serviceOrderConfirmText'");
    target.serviceOrderConfirmText = finder.castView(view, R.id.service_order_confirm_text, "field 'serviceOrderConfirmText'");
    view = finder.findRequiredView(source, R.id.service_order_feedback_text, "field 'serviceOrderFeedbackText'");
    target.serviceOrderFeedbackText = finder.castView(view, R.id.service_order_feedback_text, "field 'serviceOrderFeedbackText'");
    view = finder.findRequiredView(source, R.id.service_order_pay_text, "field 'serviceOrderPayText'");
    target.serviceOrderPayText = finder.castView(view, R.id.service_order_pay_text, "field 'serviceOrderPayText'");
    view = finder.findRequiredView(source, R.id.service_comment_text, "field 'serviceCommentText'");
    target.serviceCommentText = finder.castView(view, R.id.service_comment_text, "field 'serviceCommentText'");
    // The view under this id is cast to NoScrollViewPager, so a layout that declares a plain
    // ViewPager here would fail at this point.
    view = finder.findRequiredView(source, R.id.service_order_vp, "field 'serviceOrderVp'");
    target.serviceOrderVp = finder.castView(view, R.id.service_order_vp, "field 'serviceOrderVp'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.tvTitle = null;
    target.serviceOrderConfirmIcon = null;
    target.serviceOrderConfirmLine = null;
    target.serviceFeedbackIcon = null;
    target.serviceFeedbackLine = null;
    target.servicePayIcon = null;
    target.servicePayLine = null;
    target.serviceCommentIcon = null;
    target.serviceOrderConfirmText = null;
    target.serviceOrderFeedbackText = null;
    target.serviceOrderPayText = null;
    target.serviceCommentText = null;
    target.serviceOrderVp = null;
  }
}
