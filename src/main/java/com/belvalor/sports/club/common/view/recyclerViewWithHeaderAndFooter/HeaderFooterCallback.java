/*
 * Callback contract for a view being added and for header or footer changes.
 */
package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.view.View;

public interface HeaderFooterCallback {
    public void onViewAdded(View view);
    public void onHeaderFooterChanged();
}
