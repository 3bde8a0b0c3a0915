/*
 * Checks the paged news feed in MainActivity. The first page gives 11 adapter items, with an ad at
 * position 1 and news ids counting down from 25, and scrolling to the last row appends the next
 * page for 22 items. Pull-to-refresh is fired by calling the SwipeRefreshLayout listener through
 * reflection. It must reset the list to one page, including when a next-page load was asked for at
 * the same moment. A second test points DAO.baseUrl at a local address where the load fails, then
 * checks the no-internet panel and its retry button.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.LanroDor.data.DAO;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    @Test
    public void firstPageThenNextPageOnScrollThenPullToRefresh() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerviewList);
        Stub.rows(list, 1);
        // 11 items are 10 news plus one ad row: position 0 is news 25 and positions 2 to 10 are
        // news 24 down to 16.
        assertEquals(11, list.getAdapter().getItemCount());
        assertNews(list, 0, 25);
        assertTrue(Stub.row(list, 1) instanceof AdView);
        assertNews(list, 2, 24);
        assertNews(list, 10, 16); // scrolled to the end: the next page comes

        Stub.rows(list, 22);
        assertEquals(22, list.getAdapter().getItemCount());
        assertTrue(Stub.row(list, 11) instanceof AdView);
        // The second page repeats the layout, with an ad at 11 and news 15 at 12.
        assertNews(list, 12, 15); // (not further down, where the page after would come)

        // Scrolls back to the top first, so the refresh starts where a real pull would.
        Stub.row(list, 0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Wait.until(() -> list.getAdapter().getItemCount() == 11);
        // After the count drops back to 11, settle gives any stray next-page load time to show up
        // before the asserts.
        Wait.settle();
        assertNews(list, 0, 25);
        assertTrue(Stub.row(list, 1) instanceof AdView);
        assertNews(list, 10, 16); // after the refresh, the end still brings one page only
        Stub.rows(list, 22);
        assertEquals(22, list.getAdapter().getItemCount());

        Stub.row(list, 21); // the next page is asked for
        Stub.row(list, 0); // and at once, back at the top where a real pull starts, a refresh comes
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // This time the wait is for the list to become visible again; after settling, the count
        // must be exactly one page, not one page plus the requested next page.
        Wait.until(() -> list.getVisibility() == View.VISIBLE);
        Wait.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertNews(list, 0, 25);
    }

    /**
     * Looks up the news item's source id, then that source's name; both lists are indexed from 1
     * through Stub.item.
     */
    private static void assertNews(RecyclerView list, int pos, int newsId) throws Exception {
        View row = Stub.row(list, pos);
        assertEquals(Stub.title(newsId), Stub.text(row, R.id.titlenews));
        int source = Stub.item("news", newsId).getInt("source");
        assertEquals(Stub.item("sources", source).getString("sourcename"), Stub.text(row, R.id.sourcename));
    }

    @Test
    public void afterAFailedLoadTheRetryButtonStartsTheAppAgain() throws Exception {
        // DAO.baseUrl is a static field, so it is saved here and restored in finally for the tests
        // that follow.
        String baseUrl = DAO.baseUrl;
        try {
            DAO.baseUrl = "http://127.0.0.1:9/";
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View panel = activity.findViewById(R.id.nointernet);
            Wait.until(() -> panel.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.recyclerviewList).getVisibility());
            // The retry button must start MainActivity again.
            activity.findViewById(R.id.btngo).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            DAO.baseUrl = baseUrl;
        }
    }
}
