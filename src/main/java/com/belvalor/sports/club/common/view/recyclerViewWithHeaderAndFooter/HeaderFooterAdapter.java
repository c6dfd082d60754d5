package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds at most one header row above its items and one footer row below them.
 * The inner adapter's change notifications are passed on, shifted by the header count. Header and
 * footer rows have their own view types, fill the width and span every column of a staggered grid
 * (for a GridLayoutManager, use HeaderFooterSpanSizeLookup).
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter innerAdapter;
    private View header;
    private View footer;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only single moves are reported by RecyclerView.Adapter.
                int headerCount = getHeaderCount();
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount + i, toPosition + headerCount + i);
                }
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerAdapter.getItemCount() + getFooterViewsCount();
    }

    public int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return footer == null ? 0 : 1;
    }

    public void addHeader(View view) {
        header = view;
        notifyDataSetChanged();
    }

    public View getHeader() {
        return header;
    }

    public void addFooterView(View view) {
        footer = view;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footer;
    }

    /** Removes the header or the footer, whichever the view is. */
    public void removeView(View view) {
        if (view == null) {
            return;
        }
        if (view == header) {
            header = null;
            notifyDataSetChanged();
        } else if (view == footer) {
            footer = null;
            notifyDataSetChanged();
        }
    }

    public boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        return getFooterViewsCount() > 0 && position >= getItemCount() - getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? header : footer;
            // A view removed from an earlier holder may still sit in its old parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams old = view.getLayoutParams();
            int height = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params =
                        new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.setFullSpan(true);
                view.setLayoutParams(params);
            } else {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return new HeaderFooterHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderFooterHolder) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * Binding leaves a holder's view as it is, so a holder kept for reuse would go on showing a
     * header or footer that has since been replaced; each one is made anew from the current view.
     */
    private static class HeaderFooterHolder extends RecyclerView.ViewHolder {
        HeaderFooterHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
