package com.LanroDor.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

/**
 * StaggeredGridLayoutManager that survives RecyclerView's inconsistency exception: a layout pass
 * that sees a count that no longer matches is dropped, and the next notify lays the list out again.
 */
public class myStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public myStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("myStaggeredGridLayout", "layout skipped: " + e.getMessage());
        }
    }
}
