/*
 * Copies the empty-state view, the list and the swipe-refresh container from the inflated layout
 * into the fragment's fields, and clears all three when unbound. Each lookup is required, so a
 * layout missing any of the three ids fails at bind time with a message naming the field.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class VenuesListFragment$$ViewBinder<T extends com.belvalor.sports.club.reserveField.fragment.VenuesListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.venues_empty, "field 'venuesEmpty'");
    target.venuesEmpty = (StateView) finder.castView(view, R.id.venues_empty, "field 'venuesEmpty'");
    view = finder.findRequiredView(source, R.id.venues_list, "field 'venuesList'");
    target.venuesList = (RecyclerView) finder.castView(view, R.id.venues_list, "field 'venuesList'");
    view = finder.findRequiredView(source, R.id.venues_refresh, "field 'venuesRefresh'");
    target.venuesRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.venues_refresh, "field 'venuesRefresh'");
  }

  /**
   * After this the fragment's view fields are null; the fragment's error callbacks test for that
   * through venuesRefresh.
   */
  @Override
  public void unbind(T target) {
    target.venuesEmpty = null;
    target.venuesList = null;
    target.venuesRefresh = null;
  }
}
