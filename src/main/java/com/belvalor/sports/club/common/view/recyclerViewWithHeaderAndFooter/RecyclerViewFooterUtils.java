/*
 * Static helpers that attach, update and read a RecyclerViewFooter on a RecyclerView whose adapter
 * is a HeaderFooterAdapter; for any other adapter they do nothing. showFooter is the only helper
 * that adds a footer. setFooterState and getFooterState act only on a footer that already exists.
 */
package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewFooterUtils {

    /**
     * Acts only when the inner adapter holds at least whenToShow items; for example, whenToShow 10
     * with 8 items leaves the list untouched. The click listener is set after setState, because
     * every state except NetWorkError clears it. For all other states the passed listener is
     * ignored.
     */
    public static void showFooter(Activity activity, RecyclerView recyclerView, int whenToShow, RecyclerViewFooter.FooterState status, View.OnClickListener listener) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
        if (mAdapter != null && mAdapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) mAdapter;
            //判断是否启用底部加载view
            if (adapter.getInnerAdapter().getItemCount() >= whenToShow) {
                if (adapter.getFooterViewsCount() > 0) {//之前添加过
                    // The existing footer view is cast to RecyclerViewFooter, so a footer of any
                    // other type makes this cast throw.
                    RecyclerViewFooter footer = (RecyclerViewFooter) adapter.getFooterView();
                    footer.setState(status);
                    if(status == RecyclerViewFooter.FooterState.NetWorkError){
                        footer.setOnClickListener(listener);
                    }
                    recyclerView.scrollToPosition(adapter.getItemCount());
                } else {//之前未添加过
                    RecyclerViewFooter footer = new RecyclerViewFooter(activity);
                    footer.setState(status);
                    if(status == RecyclerViewFooter.FooterState.NetWorkError){
                        footer.setOnClickListener(listener);
                    }
                    adapter.addFooterView(footer);
                    recyclerView.scrollToPosition(adapter.getItemCount());
                }
            }
        }
    }

    public static RecyclerViewFooter.FooterState getFooterState(RecyclerView recyclerView) {
        RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
        if (mAdapter != null && mAdapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) mAdapter;

            if (adapter.getFooterViewsCount() > 0) {
                RecyclerViewFooter footer = (RecyclerViewFooter) adapter.getFooterView();
                return footer.getState();
            }
        }
        // Normal is also returned when no footer exists or the adapter is not a
        // HeaderFooterAdapter, so callers cannot tell those cases apart from a hidden footer.
        return RecyclerViewFooter.FooterState.Normal;
    }

    public static void setFooterState(RecyclerView recyclerView, RecyclerViewFooter.FooterState status){
        RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
        if (mAdapter != null && mAdapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) mAdapter;

            // Without a footer this does nothing; it never adds one.
            if (adapter.getFooterViewsCount() > 0) {
                RecyclerViewFooter footer = (RecyclerViewFooter) adapter.getFooterView();
                footer.setState(status);
            }
        }
    }
}
