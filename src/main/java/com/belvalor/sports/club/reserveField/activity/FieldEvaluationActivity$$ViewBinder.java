/*
 * Binds the thirteen views of the field evaluation screen into the matching package-visible fields
 * of the activity, and clears them again. bind finds each id in the source with findRequiredView,
 * which fails if the layout lacks that id, then casts the view to the field's declared type. The
 * quoted field name is used only to describe the field in any error. unbind sets every field that
 * bind assigned back to null, so the target stops holding the view tree.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * T is bounded by the activity type so that subclasses of the activity can reuse this binder and
 * their inherited fields.
 */
public class FieldEvaluationActivity$$ViewBinder<T extends FieldEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is an activity or a view, so the same lookup code serves both;
   * target is the object whose fields receive the views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up the view and then casts it, so a wrong widget type in the layout fails
    // here rather than at first use.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fe_rating_order, "field 'mFeRatingOrder'");
    target.mFeRatingOrder = finder.castView(view, R.id.fe_rating_order, "field 'mFeRatingOrder'");
    view = finder.findRequiredView(source, R.id.fe_rating_order_text, "field 'mFeRatingOrderText'");
    target.mFeRatingOrderText = finder.castView(view, R.id.fe_rating_order_text, "field 'mFeRatingOrderText'");
    view = finder.findRequiredView(source, R.id.fe_rating_hygienic, "field 'mFeRatingHygienic'");
    target.mFeRatingHygienic = finder.castView(view, R.id.fe_rating_hygienic, "field 'mFeRatingHygienic'");
    view = finder.findRequiredView(source, R.id.fe_rating_hygienic_text, "field 'mFeRatingHygienicText'");
    target.mFeRatingHygienicText = finder.castView(view, R.id.fe_rating_hygienic_text, "field 'mFeRatingHygienicText'");
    view = finder.findRequiredView(source, R.id.fe_rating_environment, "field 'mFeRatingEnvironment'");
    target.mFeRatingEnvironment = finder.castView(view, R.id.fe_rating_environment, "field 'mFeRatingEnvironment'");
    // This id has no "rating" in its name, unlike its siblings, so a layout rename must keep this
    // exact id.
    view = finder.findRequiredView(source, R.id.fe_environment_text, "field 'mFeEnvironmentText'");
    target.mFeEnvironmentText = finder.castView(view, R.id.fe_environment_text, "field 'mFeEnvironmentText'");
    view = finder.findRequiredView(source, R.id.fe_remark, "field 'mFeRemark'");
    target.mFeRemark = finder.castView(view, R.id.fe_remark, "field 'mFeRemark'");
    view = finder.findRequiredView(source, R.id.fe_remark_text_count, "field 'mFeRemarkTextCount'");
    target.mFeRemarkTextCount = finder.castView(view, R.id.fe_remark_text_count, "field 'mFeRemarkTextCount'");
    view = finder.findRequiredView(source, R.id.fe_submit, "field 'mFeSubmit'");
    target.mFeSubmit = finder.castView(view, R.id.fe_submit, "field 'mFeSubmit'");
    view = finder.findRequiredView(source, R.id.fe_rating_total, "field 'mFeRatingTotal'");
    target.mFeRatingTotal = finder.castView(view, R.id.fe_rating_total, "field 'mFeRatingTotal'");
    view = finder.findRequiredView(source, R.id.fe_rating_total_text, "field 'mFeRatingTotalText'");
    target.mFeRatingTotalText = finder.castView(view, R.id.fe_rating_total_text, "field 'mFeRatingTotalText'");
  }

  /**
   * After this call every bound field is null, so any later access from the activity, such as a
   * late callback, would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitle = null;
    target.mFeRatingOrder = null;
    target.mFeRatingOrderText = null;
    target.mFeRatingHygienic = null;
    target.mFeRatingHygienicText = null;
    target.mFeRatingEnvironment = null;
    target.mFeEnvironmentText = null;
    target.mFeRemark = null;
    target.mFeRemarkTextCount = null;
    target.mFeSubmit = null;
    target.mFeRatingTotal = null;
    target.mFeRatingTotalText = null;
  }
}
