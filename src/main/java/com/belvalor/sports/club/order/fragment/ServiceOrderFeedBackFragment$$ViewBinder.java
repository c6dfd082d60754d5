/*
 * Binds the four TextViews of ServiceOrderFeedBackFragment by id and clears them again; a missing
 * or wrongly typed view fails at bind, naming the quoted field.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ServiceOrderFeedBackFragment$$ViewBinder<T extends ServiceOrderFeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The countdown view is bound first; the fragment's timer writes to it through a posted
    // runnable.
    view = finder.findRequiredView(source, R.id.feedback_count_down, "field 'feedbackCountDown'");
    target.feedbackCountDown = finder.castView(view, R.id.feedback_count_down, "field 'feedbackCountDown'");
    view = finder.findRequiredView(source, R.id.feedback_back_home, "field 'feedbackBackHome'");
    target.feedbackBackHome = finder.castView(view, R.id.feedback_back_home, "field 'feedbackBackHome'");
    view = finder.findRequiredView(source, R.id.feedback_my_order, "field 'feedbackMyOrder'");
    target.feedbackMyOrder = finder.castView(view, R.id.feedback_my_order, "field 'feedbackMyOrder'");
    view = finder.findRequiredView(source, R.id.feedback_hint, "field 'feedbackHint'");
    target.feedbackHint = finder.castView(view, R.id.feedback_hint, "field 'feedbackHint'");
  }

  /**
   * Nulls the same four fields bind set, so none keeps pointing at a destroyed view.
   */
  @Override
  public void unbind(T target) {
    target.feedbackCountDown = null;
    target.feedbackBackHome = null;
    target.feedbackMyOrder = null;
    target.feedbackHint = null;
  }
}
