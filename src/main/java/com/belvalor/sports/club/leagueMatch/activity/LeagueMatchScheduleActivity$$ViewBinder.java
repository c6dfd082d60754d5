/*
 * Binds the seven views of LeagueMatchScheduleActivity from its layout into its fields through
 * ButterKnife. These are the back button, title, round strip, match list, content layout and two
 * state views. findRequiredView throws when an id is missing from the layout, and castView casts
 * each view to the field's declared type.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class LeagueMatchScheduleActivity$$ViewBinder<T extends LeagueMatchScheduleActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lms_round_list, "field 'mLmsRoundList'");
    target.mLmsRoundList = finder.castView(view, R.id.lms_round_list, "field 'mLmsRoundList'");
    view = finder.findRequiredView(source, R.id.lms_round_match_list, "field 'mLmsRoundMatchList'");
    target.mLmsRoundMatchList = finder.castView(view, R.id.lms_round_match_list, "field 'mLmsRoundMatchList'");
    view = finder.findRequiredView(source, R.id.lms_content_layout, "field 'mLmsContentLayout'");
    target.mLmsContentLayout = finder.castView(view, R.id.lms_content_layout, "field 'mLmsContentLayout'");
    view = finder.findRequiredView(source, R.id.lms_state, "field 'mLmsState'");
    target.mLmsState = finder.castView(view, R.id.lms_state, "field 'mLmsState'");
    view = finder.findRequiredView(source, R.id.lms_match_state, "field 'mLmsMatchState'");
    target.mLmsMatchState = finder.castView(view, R.id.lms_match_state, "field 'mLmsMatchState'");
  }

  /**
   * Nulls every field bound above; keep it in step with bind when views are added or removed.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mLmsRoundList = null;
    target.mLmsRoundMatchList = null;
    target.mLmsContentLayout = null;
    target.mLmsState = null;
    target.mLmsMatchState = null;
  }
}
