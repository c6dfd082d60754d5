/*
 * Grid span lookup that gives header and footer rows the configured span count and every other row
 * one span, asking the adapter about each position.
 */
package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.GridLayoutManager;

public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private HeaderFooterAdapter adapter;
	private int                 spanSize = 1;

	public HeaderFooterSpanSizeLookup(HeaderFooterAdapter adapter, int spanSize) {
		this.adapter = adapter;
		this.spanSize = spanSize;
	}

	@Override
	public int getSpanSize(int position) {
		boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
		return isHeaderOrFooter ? spanSize : 1;
	}
}
