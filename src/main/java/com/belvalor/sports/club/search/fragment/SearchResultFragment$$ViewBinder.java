/*
 * Binds the fragment's state view and result list to the views with matching ids in the given
 * source, casting each to its field type and failing if either id is missing. unbind nulls both
 * fields again so the fragment keeps no view references.
 */
package com.belvalor.sports.club.search.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_state, "field 'searchResultState'");
    target.searchResultState = finder.castView(view, R.id.search_result_state, "field 'searchResultState'");
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'searchResultList'");
    target.searchResultList = finder.castView(view, R.id.search_result_list, "field 'searchResultList'");
  }

  @Override public void unbind(T target) {
    target.searchResultState = null;
    target.searchResultList = null;
  }
}
