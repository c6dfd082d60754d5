package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Scroll listener for paged lists. Each time scrolling stops it calls onScrollIdle(); if the last
 * row is then visible it also calls onLoadMore with the RecyclerView, where subclasses request the
 * next page.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = positions[0];
            for (int position : positions) {
                max = Math.max(max, position);
            }
            lastVisiblePosition = max;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        onScrollIdle();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager.getChildCount() > 0
                && lastVisiblePosition >= lastRow(recyclerView, layoutManager)) {
            onLoadMore(recyclerView);
        }
    }

    /** The last position that can show: a hidden (GONE) footer is never laid out. */
    private static int lastRow(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        int last = layoutManager.getItemCount() - 1;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter && ((HeaderFooterAdapter) adapter).getFooterViewsCount() > 0
                && ((HeaderFooterAdapter) adapter).getFooterView().getVisibility() == View.GONE) {
            last--;
        }
        return last;
    }

    /** Scrolling stopped. */
    public void onScrollIdle() {
    }

    /** Scrolling stopped with the last row visible: load the next page. */
    public void onLoadMore(View view) {
    }
}
