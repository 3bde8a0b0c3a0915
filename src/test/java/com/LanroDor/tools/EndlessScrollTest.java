package com.LanroDor.tools;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollTest {
    /** A one-column list of count items whose last visible row is last. */
    static class Shown extends StaggeredGridLayoutManager {
        int count, last;

        Shown() {
            super(1, VERTICAL);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int[] findLastVisibleItemPositions(int[] into) {
            return new int[]{last};
        }
    }

    @Test
    public void onePageAskedPerNewItemCount() {
        Shown lm = new Shown();
        List<String> asked = new ArrayList<>();
        EndlessRecyclerViewScrollListener l = new EndlessRecyclerViewScrollListener(lm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                asked.add(page + "/" + totalItemsCount);
            }
        };
        lm.count = 10;
        lm.last = 2;
        l.onScrolled(null, 0, 5); // far from the end
        lm.last = 6;
        l.onScrolled(null, 0, 5); // within 5 of the end
        l.onScrolled(null, 0, 5); // page asked, not arrived
        lm.count = 20;
        lm.last = 9;
        l.onScrolled(null, 0, 5); // arrived, far from the end
        lm.last = 18;
        l.onScrolled(null, 0, 5);
        lm.count = 10;
        lm.last = 9;
        l.onScrolled(null, 0, 5); // refilled with fewer items: starts over at page 1
        assertEquals("[1/10, 2/20, 1/10]", asked.toString());
    }
}
