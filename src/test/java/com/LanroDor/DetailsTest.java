/*
 * Follows a news row from MainActivity's feed into DetailsActivity and checks what that screen
 * shows and does. The first test checks the extras the row passes and the title, source, date and
 * body loaded from the stub. It also covers the comments, the related news, the text zoom, the
 * chooser and app-specific shares, the link to Loadpage, and that back only finishes. The other
 * two tests open the screen from a notification, where back goes to the feed with CLEAR_TOP, and
 * with an id whose load fails, which also goes to the feed.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    @Test
    public void aTappedRowOpensItsDetailsWithCommentsRelatedNewsAndMenu() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.recyclerviewList);
        Stub.rows(feed, 1);
        // Row 0 of the feed is news 25, the id that every assertion below expects.
        Stub.row(feed, 0).findViewById(R.id.cview).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        JSONObject news = Stub.item("news", 25);
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("25", open.getStringExtra("id"));
        assertEquals(news.getString("title"), open.getStringExtra("titre"));
        assertEquals(news.getString("img"), open.getStringExtra("photo"));
        assertEquals(news.getString("url"), open.getStringExtra("link"));

        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        Wait.until(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        JSONObject server = new JSONObject(Stub.get("detailsnewsdata.php?id=25"));
        assertEquals(news.getString("title"), text(activity, R.id.titreview));
        assertEquals(Stub.item("sources", 1).getString("sourcename"), text(activity, R.id.sourcename));
        assertEquals(server.getString("date"), text(activity, R.id.ago));
        WebView body = activity.findViewById(R.id.desc);
        // The body goes into the WebView as data with a base URL, and that data must be the news
        // text itself.
        assertEquals(news.getString("text"), shadowOf(body).getLastLoadDataWithBaseURL().data);

        RecyclerView comments = activity.findViewById(R.id.recyclerview_comment);
        JSONArray serverComments = server.getJSONArray("comments");
        // Every stored comment is listed, in the server's order, so row 0 matches the first array
        // entry.
        assertEquals(serverComments.length(), comments.getAdapter().getItemCount());
        View first = Stub.row(comments, 0);
        assertEquals(serverComments.getJSONObject(0).getString("texte"), Stub.text(first, R.id.CommentText));
        assertEquals(serverComments.getJSONObject(0).getString("name"), Stub.text(first, R.id.CommentName));
        RecyclerView related = activity.findViewById(R.id.recyclerviewListreleated);
        assertEquals(4, related.getAdapter().getItemCount()); // 22, an ad, 19, 16: news of its category
        assertEquals(Stub.title(22), Stub.text(Stub.row(related, 0), R.id.titlenews));
        // View type 2 at position 1 is the ad row, so news sit at positions 0, 2 and 3.
        assertEquals(2, related.getAdapter().getItemViewType(1));
        assertEquals(Stub.title(16), Stub.text(Stub.row(related, 3), R.id.titlenews));

        Toolbar toolbar = activity.findViewById(R.id.my_toolbar2);
        // From the starting zoom, one plus adds 10 and two minus take off 20, ending 10 below the
        // start, so each step is 10.
        int zoom = body.getSettings().getTextZoom();
        toolbar.getMenu().performIdentifierAction(R.id.fontsizePlus, 0);
        assertEquals(zoom + 10, body.getSettings().getTextZoom());
        toolbar.getMenu().performIdentifierAction(R.id.fontsizeMoins, 0);
        toolbar.getMenu().performIdentifierAction(R.id.fontsizeMoins, 0);
        assertEquals(zoom - 10, body.getSettings().getTextZoom());

        // The shared message is the title, a space, a newline and a space, then the share link
        // carrying the news id.
        String message = news.getString("title") + " \n http://news.example/share/sportnewsar/index.php?id=25";
        toolbar.getMenu().performIdentifierAction(R.id.shareapp, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent, whose text must be that message.
        assertEquals(message, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        toolbar.getMenu().performIdentifierAction(R.id.whatsapp, 0);
        // Each app item sends ACTION_SEND aimed at that app's package, with the same text as the
        // chooser.
        assertSentTo(activity, "com.whatsapp", message);
        toolbar.getMenu().performIdentifierAction(R.id.fbshare, 0);
        assertSentTo(activity, "com.facebook.katana", message);

        // The site button opens Loadpage with the news link, id and title.
        activity.findViewById(R.id.gosite).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Loadpage.class.getName(), page.getComponent().getClassName());
        assertEquals(news.getString("url"), page.getStringExtra("link"));
        assertEquals("25", page.getStringExtra("id"));
        assertEquals(news.getString("title"), page.getStringExtra("titre"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Opened from the feed, back only finishes the screen and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static String text(DetailsActivity activity, int id) {
        return Stub.text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Takes the next started Intent and checks its action, target package and text.
     */
    private static void assertSentTo(DetailsActivity activity, String app, String message) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app, sent.getPackage());
        assertEquals(message, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openedFromANotificationBackGoesToTheNewsFeed() throws Exception {
        // Only the id and the Notif flag are given, so the title shown must come from the loaded
        // data.
        Intent open = new Intent().putExtra("id", "24").putExtra("Notif", "ok");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        Wait.until(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(Stub.title(24), text(activity, R.id.titreview));
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP is checked as one bit among the Intent's flags.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aNewsThatFailsToLoadGoesToTheNewsFeed() throws Exception {
        // The empty photo and link extras are enough to open the screen; the load for this id is
        // the part expected to fail.
        Intent open = new Intent().putExtra("id", "9999").putExtra("titre", "x").putExtra("photo", "").putExtra("link", "");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
