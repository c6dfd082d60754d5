/*
 * Binds the list, state view and refresh layout of the joined-matches layout into fields of
 * MyJoinMatchFragment through ButterKnife, and nulls them on unbind.
 */
package com.belvalor.sports.club.match.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class MyJoinMatchFragment$$ViewBinder<T extends MyJoinMatchFragment>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each required view by id in source and casts it to the field's type. The field name
     * is passed so that a missing or wrongly typed view fails with a message naming that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mMyJoinActivitiesList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_join_activities_list, "field 'mMyJoinActivitiesList'"), R.id.my_join_activities_list, "field 'mMyJoinActivitiesList'");
        target.mMyJoinActivitiesState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.my_join_activities_state, "field 'mMyJoinActivitiesState'"), R.id.my_join_activities_state, "field 'mMyJoinActivitiesState'");
        target.mMyJoinActivitiesSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_join_activities_sl, "field 'mMyJoinActivitiesSl'"), R.id.my_join_activities_sl, "field 'mMyJoinActivitiesSl'");
    }

    /**
     * Clears the same three fields so the fragment keeps no references to released views.
     */
    @Override
    public void unbind(T target) {
        target.mMyJoinActivitiesList = null;
        target.mMyJoinActivitiesState = null;
        target.mMyJoinActivitiesSl = null;
    }
}
