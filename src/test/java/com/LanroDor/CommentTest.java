/*
 * Drives the two ways DetailsActivity posts a comment on one news item and checks both the list on
 * screen and the comments the stubbed server stores. With no saved user the comment box is hidden,
 * and a send block opens showpopcomment. That popup must refuse a blank name and then save the
 * trimmed one. With a saved user the box posts directly and clears itself. A third test opens the
 * screen while DAO.baseUrl points at an address where the load fails, restores the URL, and checks
 * that a comment sent afterwards still reaches the server.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.LanroDor.data.DAO;
import com.LanroDor.pops.showpopcomment;
import com.LanroDor.tools.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * A single news id keeps these tests' comments apart from the others'. Each comment text also
     * carries System.nanoTime, so a run never matches a comment stored by an earlier run.
     */
    private static final int NEWS = 23; // no other test comments on it

    @Test
    public void withoutANameThePopupAsksForItSavesItAndPostsTheComment() throws Exception {
        DetailsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blocksend).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.comment).getVisibility());

        activity.findViewById(R.id.blocksend).performClick();
        Wait.settle();
        // The popup is found by the empty tag it is shown with.
        showpopcomment pop = (showpopcomment) activity.getFragmentManager().findFragmentByTag("");
        View form = pop.getView();
        String comment = "تعليق من غير اسم " + System.nanoTime();
        ((EditText) form.findViewById(R.id.popcomment)).setText(comment);
        form.findViewById(R.id.popsend).performClick();
        // Send with no name only shows the toast: the dialog stays open and no user is saved.
        assertEquals("أدخل اسمك", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.getDialog().isShowing());
        assertEquals("", Tools.getuser(activity));

        ((EditText) form.findViewById(R.id.popname)).setText(" نادية ");
        form.findViewById(R.id.popsend).performClick();
        Wait.settle();
        assertEquals("نادية", Tools.getuser(activity));
        assertFalse(pop.isAdded());
        assertShownAndStored(activity, comment, "نادية");
    }

    @Test
    public void withANameSavedTheCommentBoxPostsTheComment() throws Exception {
        // Saving a user before the screen opens is what makes it show the comment box instead of
        // the send block.
        Tools.setuser(RuntimeEnvironment.getApplication(), "مراد");
        DetailsActivity activity = open();
        EditText box = activity.findViewById(R.id.comment);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blocksend).getVisibility());

        String comment = "تعليق باسم محفوظ " + System.nanoTime();
        box.setText(comment);
        button(activity.getWindow().getDecorView(), activity.getString(R.string.send)).performClick();
        // The box is cleared as soon as send is tapped.
        assertEquals("", box.getText().toString());
        assertShownAndStored(activity, comment, "مراد");
    }

    @Test
    public void aCommentSentAfterTheNewsFailedToLoadIsPosted() throws Exception {
        Tools.setuser(RuntimeEnvironment.getApplication(), "مراد");
        String baseUrl = DAO.baseUrl;
        DetailsActivity activity;
        try {
            // The load made while opening is expected to fail at this address. The finally block
            // restores the URL so that the later post and other tests reach the stub again.
            DAO.baseUrl = "http://127.0.0.1:9/";
            activity = open(false);
        } finally {
            DAO.baseUrl = baseUrl;
        }
        EditText box = activity.findViewById(R.id.comment);
        String comment = "تعليق بعد فشل التحميل " + System.nanoTime();
        box.setText(comment);
        button(activity.getWindow().getDecorView(), activity.getString(R.string.send)).performClick();
        // Only the server side is checked here: the raw details reply for the news must contain
        // the comment text.
        Wait.until(() -> Stub.get("detailsnewsdata.php?id=" + NEWS).contains(comment));
        Wait.settle();
    }

    /** DetailsActivity with the extras a news row's tap gives, loaded. */
    private static DetailsActivity open() throws Exception {
        return open(true);
    }

    /**
     * With loads true it waits until the loading view is gone. With false it waits until the
     * screen starts another activity.
     */
    private static DetailsActivity open(boolean loads) throws Exception {
        JSONObject news = Stub.item("news", NEWS);
        // The extras match what a tapped news row passes: the id as a string plus the title, image
        // and link of the stub's news item.
        Intent intent = new Intent().putExtra("id", NEWS + "").putExtra("titre", news.getString("title"))
                .putExtra("photo", news.getString("img")).putExtra("link", news.getString("url"));
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        Wait.until(() -> loads ? activity.findViewById(R.id.loading).getVisibility() == View.GONE
                : shadowOf(activity).peekNextStartedActivity() != null); // a failed load goes to the feed
        return activity;
    }

    /**
     * First waits until the comment list's last row shows the text and checks that row's name. It
     * then polls the stored comments. The check is false both when no stored comment has the text
     * and when the first that has it carries another name.
     */
    private static void assertShownAndStored(DetailsActivity activity, String comment, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        Wait.until(() -> list.getAdapter().getItemCount() > 0
                && comment.equals(Stub.text(Stub.row(list, list.getAdapter().getItemCount() - 1), R.id.CommentText)));
        assertEquals(name, Stub.text(Stub.row(list, list.getAdapter().getItemCount() - 1), R.id.CommentName));
        Wait.until(() -> {
            JSONArray stored = new JSONObject(Stub.get("detailsnewsdata.php?id=" + NEWS)).getJSONArray("comments");
            for (int i = 0; i < stored.length(); i++) {
                if (stored.getJSONObject(i).getString("texte").equals(comment)) {
                    return stored.getJSONObject(i).getString("name").equals(name);
                }
            }
            return false;
        });
    }

    /**
     * Depth-first search from view for the first Button whose text equals text exactly. Returns
     * null when none matches, so the caller's performClick would throw.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
