/*
 * Binds the five view fields of a HotAndHistoryFragment to the views with matching ids in the
 * given source, and clears them on unbind. For each field, bind looks the view up as required,
 * casts it to the field's type and assigns it; the quoted field name is used in the lookup's error
 * text. unbind nulls the same five fields so the fragment keeps no view references.
 */
package com.belvalor.sports.club.search.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class HotAndHistoryFragment$$ViewBinder<T extends HotAndHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so any of these ids missing from the layout makes bind fail rather
    // than leave a field null.
    view = finder.findRequiredView(source, R.id.hot_tag_list, "field 'hotTagList'");
    target.hotTagList = finder.castView(view, R.id.hot_tag_list, "field 'hotTagList'");
    view = finder.findRequiredView(source, R.id.history_clear, "field 'historyClear'");
    target.historyClear = finder.castView(view, R.id.history_clear, "field 'historyClear'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.history_list, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.history_top, "field 'historyTop'");
    target.historyTop = finder.castView(view, R.id.history_top, "field 'historyTop'");
    view = finder.findRequiredView(source, R.id.hot_tag_top, "field 'hotTagTop'");
    target.hotTagTop = finder.castView(view, R.id.hot_tag_top, "field 'hotTagTop'");
  }

  @Override public void unbind(T target) {
    target.hotTagList = null;
    target.historyClear = null;
    target.historyList = null;
    target.historyTop = null;
    target.hotTagTop = null;
  }
}
