/*
 * Covers the news-source screen: tapping a row's logo opens NewssourceActivity for that source,
 * which lists only that source's news, and its toolbar menu bans and unbans the source. The first
 * test binds a News with no source straight through NewsAdapter and expects a logo tap to start
 * nothing. While source 1 is banned, a fresh MainActivity feed must leave its news out, so news 24
 * becomes the first row. The ban is cleared in finally through DBS, so later tests see the source
 * again.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.LanroDor.adapters.NewsAdapter;
import com.LanroDor.data.DBS;
import com.LanroDor.models.News;
import com.LanroDor.models.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsSourceTest {
    /**
     * News ids of source 1 in the order the source page lists them, newest first; its length of 7
     * is also the expected adapter count.
     */
    private static final int[] SOURCE_1 = {25, 21, 17, 13, 9, 5, 1};

    @Test
    public void aNewsWithoutASourceOpensNoSourcePage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // A default News has no source set; the adapter's last constructor argument is 0.
        NewsAdapter adapter = new NewsAdapter(new ArrayList<>(Arrays.asList(new News())), host, 0);
        // A bare FrameLayout serves only as the parent for inflating a view-type-0 row.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(h, 0);
        h.itemView.findViewById(R.id.logo).performClick();
        // Null means no activity was started by the tap.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aSourcesNewsAndItsBanMenu() throws Exception {
        String name = Stub.item("sources", 1).getString("sourcename");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.recyclerviewList);
        Stub.rows(feed, 1);
        Stub.row(feed, 0).findViewById(R.id.logo).performClick(); // news 25, source 1
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewssourceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(name, open.getStringExtra("namesource"));
        // The source id is passed as the String "1".
        assertEquals("1", open.getStringExtra("id"));

        NewssourceActivity activity = Robolectric.buildActivity(NewssourceActivity.class, open).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.source_toolbar);
        assertEquals(name, toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerviewList);
        Stub.rows(list, 1);
        for (int i = 0; i < SOURCE_1.length; i++) { // the last row asks for the page after 1: none
            assertEquals(Stub.title(SOURCE_1[i]), Stub.text(Stub.row(list, i), R.id.titlenews));
        }
        // Settle lets the request for the page after 1 finish, so the count can be shown to stay
        // at seven.
        Wait.settle();
        assertEquals(SOURCE_1.length, list.getAdapter().getItemCount());
        // Refreshing twice at once on the source page must still leave exactly seven rows.
        Stub.refreshTwice(activity.findViewById(android.R.id.content), SOURCE_1.length);

        DBS dbs = DBS.getInstance(activity);
        try {
            // The same menu item toggles: the first action bans, shows a toast and changes the
            // item title to the unban label, and the second action unbans.
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.bansource, 0));
            assertTrue(dbs.isSourceBanned(1));
            assertEquals("تم حظر المصدر", ShadowToast.getTextOfLatestToast());
            Wait.settle();
            assertEquals("إلغاء الحظر", toolbar.getMenu().findItem(R.id.bansource).getTitle().toString());

            MainActivity again = Robolectric.setupActivity(MainActivity.class);
            RecyclerView cleanFeed = again.findViewById(R.id.recyclerviewList);
            Stub.rows(cleanFeed, 1);
            // Still 11 items, and position 0 is now news 24, since news 25 belongs to source 1.
            assertEquals(11, cleanFeed.getAdapter().getItemCount());
            assertEquals(Stub.title(24), Stub.text(Stub.row(cleanFeed, 0), R.id.titlenews));
            // Starts at 2 because position 1 is the ad row and row 0 was checked just above.
            for (int i = 2; i < 11; i++) {
                assertNotEquals(name, Stub.text(Stub.row(cleanFeed, i), R.id.sourcename));
            }

            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.bansource, 0));
            assertFalse(dbs.isSourceBanned(1));
            assertEquals("تم إلغاء حظر المصدر", ShadowToast.getTextOfLatestToast());
        } finally {
            // unbanneSource takes a Source, so one carrying only id 1 is built for it.
            Source source = new Source();
            source.setId(1);
            dbs.unbanneSource(source);
        }
    }
}
