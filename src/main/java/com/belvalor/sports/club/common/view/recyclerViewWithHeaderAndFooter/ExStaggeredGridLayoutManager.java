package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * LayoutManager for RecyclerView
 * 针对StaggeredGridLayoutManager的缺陷进行了补充
 * onMeasure 解决item在瀑布流下的跨度问题
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager{
    private final String tag = this.getClass().getSimpleName();

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    //用于判断每个位置的item所占的列数
    GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    //在super.onMeasure方法之前，将跨度大于1的item设置为占满所有列
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // A lookup must be set before the first measure, since it is read for every item. Items
        // spanning more than 1 get full-span params before the superclass lays them out. Span-1
        // items keep their params. Each fetched view goes back to the recycler, so the layout that
        // follows reuses it, full span and all. A row that cannot be fetched is logged and skipped.
        for(int i = 0;i < getItemCount();i++){
            if(spanSizeLookup.getSpanSize(i) > 1){//跨度大于1的item占满所有列
                try {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        params.setFullSpan(true);
                        recycler.recycleView(view);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
