/*
 * Copies views from the inflated layout into the fields of a SearchClubFragment and later clears
 * them. bind looks each view up by resource id, casts it to the field's declared type and assigns
 * it directly, which requires those fields to be visible within this package. unbind nulls the
 * same ten fields so the fragment stops referencing the old view hierarchy.
 */
package com.belvalor.sports.club.club.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

/**
 * The type parameter lets one binder fill any SearchClubFragment subclass, since only fields
 * declared on SearchClubFragment are touched.
 */
public class SearchClubFragment$$ViewBinder<T extends SearchClubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then casts it, and
    // the quoted field name is used in the error raised if the id is missing or the view has the
    // wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.club_search_icon, "field 'mClubSearchIcon'");
    target.mClubSearchIcon = (ImageView) finder.castView(view, R.id.club_search_icon, "field 'mClubSearchIcon'");
    view = (View) finder.findRequiredView(source, R.id.club_search_text, "field 'mClubSearchText'");
    target.mClubSearchText = (TextView) finder.castView(view, R.id.club_search_text, "field 'mClubSearchText'");
    view = (View) finder.findRequiredView(source, R.id.club_select_type, "field 'mClubSelectType'");
    target.mClubSelectType = (ImageView) finder.castView(view, R.id.club_select_type, "field 'mClubSelectType'");
    view = (View) finder.findRequiredView(source, R.id.club_type_text, "field 'clubTypeText'");
    target.clubTypeText = (TextView) finder.castView(view, R.id.club_type_text, "field 'clubTypeText'");
    view = (View) finder.findRequiredView(source, R.id.search_club_list, "field 'mSearchClubList'");
    target.mSearchClubList = (RecyclerView) finder.castView(view, R.id.search_club_list, "field 'mSearchClubList'");
    view = (View) finder.findRequiredView(source, R.id.sc_state, "field 'mScState'");
    target.mScState = (StateView) finder.castView(view, R.id.sc_state, "field 'mScState'");
    view = (View) finder.findRequiredView(source, R.id.search_club_sl, "field 'mSeacrhClubSl'");
    target.mSeacrhClubSl = (SwipeRefreshLayout) finder.castView(view, R.id.search_club_sl, "field 'mSeacrhClubSl'");
    view = (View) finder.findRequiredView(source, R.id.search_layout, "field 'mSeacrhLayout'");
    target.mSeacrhLayout = (RelativeLayout) finder.castView(view, R.id.search_layout, "field 'mSeacrhLayout'");
    view = (View) finder.findRequiredView(source, R.id.sc_list_layout, "field 'mScListLayout'");
    target.mScListLayout = (RelativeLayout) finder.castView(view, R.id.sc_list_layout, "field 'mScListLayout'");
    view = (View) finder.findRequiredView(source, R.id.sc_root_layout, "field 'mScRootLayout'");
    target.mScRootLayout = (LinearLayout) finder.castView(view, R.id.sc_root_layout, "field 'mScRootLayout'");
  }

  /**
   * Clears exactly the fields bind set. Any field added to bind must also be nulled here, or the
   * fragment keeps a stale view.
   */
  @Override
  public void unbind(T target) {
    target.mClubSearchIcon = null;
    target.mClubSearchText = null;
    target.mClubSelectType = null;
    target.clubTypeText = null;
    target.mSearchClubList = null;
    target.mScState = null;
    target.mSeacrhClubSl = null;
    target.mSeacrhLayout = null;
    target.mScListLayout = null;
    target.mScRootLayout = null;
  }
}
