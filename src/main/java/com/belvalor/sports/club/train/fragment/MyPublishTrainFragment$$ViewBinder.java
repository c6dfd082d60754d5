/*
 * Binds the list, state view and swipe layout of MyPublishTrainFragment's layout to its fields by
 * resource id. bind finds and casts each view from source; unbind sets all three fields back to
 * null, after which the fragment must not reference them.
 */
package com.belvalor.sports.club.train.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class MyPublishTrainFragment$$ViewBinder<T extends MyPublishTrainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView for each id, so a missing view stops binding with an error naming the
   * field, instead of assigning null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_publish_activities_list, "field 'mMyPublishActivitiesList'");
    target.mMyPublishActivitiesList = finder.castView(view, R.id.my_publish_activities_list, "field 'mMyPublishActivitiesList'");
    view = finder.findRequiredView(source, R.id.my_publish_activities_state, "field 'mMyPublishActivitiesState'");
    target.mMyPublishActivitiesState = finder.castView(view, R.id.my_publish_activities_state, "field 'mMyPublishActivitiesState'");
    view = finder.findRequiredView(source, R.id.my_publish_activities_sl, "field 'mMyPublishActivitiesSl'");
    target.mMyPublishActivitiesSl = finder.castView(view, R.id.my_publish_activities_sl, "field 'mMyPublishActivitiesSl'");
  }

  /**
   * Nulls only the three fields bind assigned, releasing the views of a layout that is being
   * discarded.
   */
  @Override public void unbind(T target) {
    target.mMyPublishActivitiesList = null;
    target.mMyPublishActivitiesState = null;
    target.mMyPublishActivitiesSl = null;
  }
}
