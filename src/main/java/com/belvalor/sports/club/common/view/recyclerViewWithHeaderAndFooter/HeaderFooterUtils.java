/*
 * Static helpers that read a RecyclerView's adapter and act only when it is a HeaderFooterAdapter.
 * They add or remove a single header or footer, or turn a holder position into a data position by
 * subtracting the header count. Each method reads the adapter from the RecyclerView on every call,
 * so the adapter must be set first. Without it, the add and remove calls do nothing and the
 * position methods return the raw position.
 */
package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderFooterUtils {

	/**
	 * add header to recycler view
	 *
	 * @param recyclerView
	 * @param headerView
	 */
	public static void addHeaderView(RecyclerView recyclerView, View headerView) {
		RecyclerView.Adapter
		        adapter =
		        recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
			// Adds only when there is no header yet, so repeated calls keep at most the first
			// header added through this helper.
			if (headerFooterAdapter.getHeaderCount() == 0) {
				((HeaderFooterAdapter) adapter).addHeader(headerView);
			}
		}
	}

	/**
	 * add footer to recycler view
	 *
	 * @param recyclerView
	 * @param footerView
	 */
	public static void addFooterView(RecyclerView recyclerView, View footerView) {
		RecyclerView.Adapter
		        adapter =
		        recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
			// Same guard as for headers: a second footer is ignored while one is present.
			if (headerFooterAdapter.getFooterViewsCount() == 0) {
				((HeaderFooterAdapter) adapter).addFooterView(footerView);
			}
		}
	}

	/**
	 * remove header from recycler view
	 *
	 * @param recyclerView
	 */
	public static void removeHeaderView(RecyclerView recyclerView) {
		RecyclerView.Adapter
		        adapter =
		        recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			if (((HeaderFooterAdapter) adapter).getHeaderCount() > 0) {
				// Removes whichever view getHeader returns; with no header the call is skipped.
				View headerView = ((HeaderFooterAdapter) adapter).getHeader();
				((HeaderFooterAdapter) adapter).removeView(headerView);
			}
		}
	}

	/**
	 * remove footer from recycler view
	 *
	 * @param recyclerView
	 */
	public static void removeFooterView(RecyclerView recyclerView) {
		RecyclerView.Adapter
		        adapter =
		        recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			if (((HeaderFooterAdapter) adapter).getFooterViewsCount() > 0) {
				View footerView = ((HeaderFooterAdapter) adapter).getFooterView();
				((HeaderFooterAdapter) adapter).removeView(footerView);
			}
		}
	}

	/**
	 * get current position without headview
	 * @param recyclerView
	 * @param viewHolder
	 * @return
	 */
	public static int getPositionWithoutHeader(RecyclerView recyclerView,
	        RecyclerView.ViewHolder viewHolder) {
		RecyclerView.Adapter
		        adapter =
		        recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			int headerSize = ((HeaderFooterAdapter) adapter).getHeaderCount();
			if (headerSize > 0) {
				// Layout position comes from the last layout pass; with one header, layout
				// position 3 maps to data index 2.
				return viewHolder.getLayoutPosition() - headerSize;
			}
		}
		return viewHolder.getLayoutPosition();
	}

	/**
	 * get current position without headerView from Adapter
	 * @param recyclerView
	 * @param viewHolder
	 * @return
	 */
	public static int getAdapterPositionWithoutHeader(RecyclerView recyclerView,
	        RecyclerView.ViewHolder viewHolder) {
		RecyclerView.Adapter
		        adapter =
		        recyclerView.getAdapter();
		if (adapter != null && adapter instanceof HeaderFooterAdapter) {
			int headerSize = ((HeaderFooterAdapter) adapter).getHeaderCount();
			if (headerSize > 0) {
				// Adapter position reflects pending adapter changes. When the holder has no
				// position (RecyclerView.NO_POSITION, -1), the result is -1 minus the header
				// count.
				return viewHolder.getAdapterPosition() - headerSize;
			}
		}
		return viewHolder.getAdapterPosition();
	}
}
