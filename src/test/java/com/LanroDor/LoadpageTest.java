/*
 * Starts Loadpage with the link, id and titre extras taken from news 12 in Stub data. It then
 * checks that the WebView loaded exactly that link, that the page toolbar shows the title, and
 * that the home menu item finishes the activity.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LoadpageTest {
    @Test
    public void theOriginalArticleIsShownUnderItsTitle() throws Exception {
        String link = Stub.item("news", 12).getString("url");
        String title = Stub.title(12);
        // The id extra is passed as the String "12", not as an int.
        Intent intent = new Intent().putExtra("link", link).putExtra("id", "12").putExtra("titre", title);
        Loadpage activity = Robolectric.buildActivity(Loadpage.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.page_toolbar)).getTitle().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
