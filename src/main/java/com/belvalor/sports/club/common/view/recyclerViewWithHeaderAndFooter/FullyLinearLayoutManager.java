/*
 * Measures a RecyclerView so that it wraps its items, summing item sizes along the orientation.
 * onMeasure calls measureChild once per item position. Each call writes a width and height,
 * margins included, into the shared mMeasuredDimension array. The sums are then replaced by the
 * parent's size on any axis whose spec is EXACTLY.
 */
package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LayoutManager for RecyclerView
 * 根据item的尺寸测量RecyclerView，使其能够包裹内容
 */
public class FullyLinearLayoutManager extends LinearLayoutManager{

    private static final String TAG = FullyLinearLayoutManager.class.getSimpleName();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Reused across calls as measureChild's output. After a failed measure it still holds the
     * previous values.
     */
    private int[] mMeasuredDimension = new int[2];

    //根据自定义的FullyLinearLayoutManager的特性重新测量
    //以获取自定义FullyLinearLayoutManager下的正确高宽
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // With no items, both stay 0 unless a spec is EXACTLY.
        int width = 0;
        int height = 0;

        // Every pass measures the view at position 0, so the total is the item count times the
        // first row's size. For example, a vertical list of 3 items whose first row is 100 px tall
        // with 10 px of margins gets a height of 330 and the first row's width.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);

            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        // Only EXACTLY replaces the summed value. AT_MOST and UNSPECIFIED keep the sum unchanged,
        // even when it is larger than the given size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                //如果match_parent,设置宽度为测量的大小
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                //如果match_parent,设置高度为测量的大小
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 对子View进行测量
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] measuredDimension) {
        try{
            try {
                // The child is taken from the recycler and measured against the given specs minus
                // this manager's padding. It is then handed back with recycleView so the real
                // layout pass can reuse it.
                View view = recycler.getViewForPosition(0);//始终以第一个item的尺寸进行测量
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);

                    view.measure(childWidthSpec, childHeightSpec);

                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }finally {

        }

    }
}
