/*
 * Binds the feedback screen's four views, the title bar button and title, the text box and the
 * submit button, onto its activity, and clears them again on unbind. Each view is required, so a
 * layout lacking one of the ids fails during bind with a message naming the field, and castView
 * checks each view against the field's type.
 */
package com.belvalor.sports.club.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.feedback_inout_content, "field 'mFeedbackInoutContent'");
    target.mFeedbackInoutContent = finder.castView(view, R.id.feedback_inout_content, "field 'mFeedbackInoutContent'");
    view = finder.findRequiredView(source, R.id.feedback_commit, "field 'mFeedbackCommit'");
    target.mFeedbackCommit = finder.castView(view, R.id.feedback_commit, "field 'mFeedbackCommit'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops referencing its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mFeedbackInoutContent = null;
    target.mFeedbackCommit = null;
  }
}
