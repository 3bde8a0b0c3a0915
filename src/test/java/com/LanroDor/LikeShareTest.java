/*
 * Drives the news feed's like and share buttons in MainActivity under Robolectric and checks that
 * three places agree: the row's text and icon, the liked-news record in DBS, and the counts that
 * Stub.card reads back from the server. The first test likes news 25, then clicks again to show
 * that a second like is neither counted on screen nor sent, and then checks the share chooser. The
 * second test marks news 24 as liked before the activity starts. Both tests clear their like in a
 * finally block, so the record is removed even when an assertion fails.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.LanroDor.data.DBS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LikeShareTest {
    @Test
    public void likeCountsOnceAndShareOpensTheChooser() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DBS dbs = DBS.getInstance(activity);
        try {
            // The test relies on news 25 starting unliked, and the finally block below restores
            // that state.
            assertFalse(dbs.isNewsLiked(25));
            View row = feedRow(activity, 0);
            // Baselines are read before the click so later checks compare by a +1 delta rather
            // than fixed numbers, e.g. a row showing 7 must show 8 after one like.
            int likes = Integer.parseInt(Stub.text(row, R.id.tlike));
            int serverLikes = Stub.card(25).getInt("tlikes");
            int serverShares = Stub.card(25).getInt("tshare");

            row.findViewById(R.id.likeicon).performClick();
            assertEquals(String.valueOf(likes + 1), Stub.text(row, R.id.tlike));
            assertEquals(R.drawable.ic_red_like, icon(row));
            assertTrue(dbs.isNewsLiked(25));
            // The server update happens asynchronously, so it is polled until it appears rather
            // than asserted at once.
            Wait.until(() -> Stub.card(25).getInt("tlikes") == serverLikes + 1);
            // Second click on an item that is already liked; settle gives any background request
            // time to run, so the next two asserts show that no second like was counted.
            row.findViewById(R.id.likeicon).performClick();
            Wait.settle();
            assertEquals(String.valueOf(likes + 1), Stub.text(row, R.id.tlike));
            assertEquals(serverLikes + 1, Stub.card(25).getInt("tlikes"));

            row.findViewById(R.id.shareicon).performClick();
            // The share click must start a chooser that wraps an ACTION_SEND intent whose text
            // starts with the title and ends with the id link.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith(Stub.title(25)) && text.endsWith("?id=25"));
            Wait.until(() -> Stub.card(25).getInt("tshare") == serverShares + 1);
        } finally {
            dbs.unlikeNews(25);
        }
    }

    @Test
    public void aNewsLikedEarlierShowsRedAndIsNotCountedAgain() throws Exception {
        // The like is stored before MainActivity is built, so the row must show the stored state
        // when it first binds.
        DBS dbs = DBS.getInstance(RuntimeEnvironment.getApplication());
        dbs.likeNews(24);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Position 2 rather than 1 because position 1 is an ad row; the title assert confirms
            // that this row is news 24.
            View row = feedRow(activity, 2);
            assertEquals(Stub.title(24), Stub.text(row, R.id.titlenews));
            assertEquals(R.drawable.ic_red_like, icon(row));
            String likes = Stub.text(row, R.id.tlike);
            int serverLikes = Stub.card(24).getInt("tlikes");
            row.findViewById(R.id.likeicon).performClick();
            Wait.settle();
            assertEquals(likes, Stub.text(row, R.id.tlike));
            assertEquals(serverLikes, Stub.card(24).getInt("tlikes"));
        } finally {
            dbs.unlikeNews(24);
        }
    }

    /**
     * Waits until the feed holds at least one item, then scrolls to and lays out the requested
     * position, returning null if no holder is bound there.
     */
    private static View feedRow(MainActivity activity, int pos) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerviewList);
        Stub.rows(list, 1);
        return Stub.row(list, pos);
    }

    /**
     * Reads the resource that the like icon's background drawable was created from, through its
     * Robolectric shadow, e.g. R.drawable.ic_red_like once the item is liked.
     */
    private static int icon(View row) {
        return shadowOf(row.findViewById(R.id.likeicon).getBackground()).getCreatedFromResId();
    }
}
