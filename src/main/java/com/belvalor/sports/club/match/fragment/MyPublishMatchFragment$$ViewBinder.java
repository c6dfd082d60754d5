/*
 * Looks up three views by id in the source and assigns them, cast to their field types, to the
 * fragment's list, state-view and swipe-refresh fields. bind must run before the fragment touches
 * those fields, and unbind nulls the same three fields so the fragment keeps no references to
 * views that are gone.
 */
package com.belvalor.sports.club.match.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class MyPublishMatchFragment$$ViewBinder<T extends MyPublishMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.my_publish_activities_list, "field 'mMyPublishActivitiesList'");
    target.mMyPublishActivitiesList = finder.castView(view, R.id.my_publish_activities_list, "field 'mMyPublishActivitiesList'");
    view = finder.findRequiredView(source, R.id.my_publish_activities_state, "field 'mMyPublishActivitiesState'");
    target.mMyPublishActivitiesState = finder.castView(view, R.id.my_publish_activities_state, "field 'mMyPublishActivitiesState'");
    view = finder.findRequiredView(source, R.id.my_publish_activities_sl, "field 'mMyPublishActivitiesSl'");
    target.mMyPublishActivitiesSl = finder.castView(view, R.id.my_publish_activities_sl, "field 'mMyPublishActivitiesSl'");
  }

  @Override public void unbind(T target) {
    target.mMyPublishActivitiesList = null;
    target.mMyPublishActivitiesState = null;
    target.mMyPublishActivitiesSl = null;
  }
}
