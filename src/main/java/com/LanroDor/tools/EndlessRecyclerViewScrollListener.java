package com.LanroDor.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the user scrolls within visibleThreshold items of the end of the list. It
 * is called once per new page and not again until the item count has grown; a shrinking count
 * (the list was cleared or refilled) starts over at page 0.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * How many items may remain below the last visible one before the next page is asked for.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count after the last load, used to tell when that load has arrived.
     */
    private int previousTotalItemCount = 0;
    /**
     * True while waiting for a requested page; starts true so nothing is asked for before the
     * first items arrive.
     */
    private boolean loading = true;

    private StaggeredGridLayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Largest of the per-span last visible positions; -1 when no item is visible.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = RecyclerView.NO_POSITION;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = getLastVisibleItem(mLayoutManager.findLastVisibleItemPositions(null));

        // The list shrank: it was cleared or refilled, so start over.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            this.loading = (totalItemCount == 0);
        }

        // The requested page has arrived.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
