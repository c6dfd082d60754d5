/*
 * Binds the three views of MyJoinTrainFragment's layout to its fields and clears them again. bind
 * looks up each view by resource id in source, casts it to the field's declared type and assigns
 * it. unbind nulls the same three fields, so the fragment must not use them after that.
 */
package com.belvalor.sports.club.train.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class MyJoinTrainFragment$$ViewBinder<T extends MyJoinTrainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids makes binding
   * fail with the quoted field name in the error instead of leaving the field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_join_activities_list, "field 'mMyJoinActivitiesList'");
    target.mMyJoinActivitiesList = finder.castView(view, R.id.my_join_activities_list, "field 'mMyJoinActivitiesList'");
    view = finder.findRequiredView(source, R.id.my_join_activities_state, "field 'mMyJoinActivitiesState'");
    target.mMyJoinActivitiesState = finder.castView(view, R.id.my_join_activities_state, "field 'mMyJoinActivitiesState'");
    view = finder.findRequiredView(source, R.id.my_join_activities_sl, "field 'mMyJoinActivitiesSl'");
    target.mMyJoinActivitiesSl = finder.castView(view, R.id.my_join_activities_sl, "field 'mMyJoinActivitiesSl'");
  }

  /**
   * Clears exactly the fields bind assigned, dropping the fragment's references to views of a
   * discarded layout.
   */
  @Override public void unbind(T target) {
    target.mMyJoinActivitiesList = null;
    target.mMyJoinActivitiesState = null;
    target.mMyJoinActivitiesSl = null;
  }
}
