package com.LanroDor.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

/**
 * StaggeredGridLayoutManager that survives RecyclerView's inconsistency exception. The screens fill
 * their lists on a loading thread and notify the adapter later, so a layout pass can see a count
 * that no longer matches; that pass is dropped and the next notify lays the list out again.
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
