/*
 * Reports to one registered listener whichever child view is currently first among the laid-out
 * children, together with its adapter position. Every layout pass reports, but scrolling reports
 * only when the first child is a different object from the one stored in firstChild. That field is
 * shared by both paths.
 */
package com.belvalor.sports.club.imagepicker.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView {

    private OnItemScrollChangeListener itemScrollListener;
    /**
     * This is the last first child that was reported. It is compared by identity, so scrolling
     * does not report when the same view object sits at index 0 again.
     */
    private View firstChild;

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.itemScrollListener = listener;
    }

    public interface OnItemScrollChangeListener {
        void onFirstItemChanged(View view, int pos);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after super(...) returns and before the rest of the constructor
        // body, so scrollWatcher is already set here.
        addOnScrollListener(scrollWatcher);
    }

    private OnScrollListener scrollWatcher = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            View child = getChildAt(0);
            if (itemScrollListener != null && child != null && child != firstChild) {
                firstChild = child;
                itemScrollListener.onFirstItemChanged(firstChild, getChildAdapterPosition(firstChild));
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        firstChild = getChildAt(0);

        if (itemScrollListener != null) {
            itemScrollListener.onFirstItemChanged(firstChild, getChildAdapterPosition(firstChild));
        }
    }
}
