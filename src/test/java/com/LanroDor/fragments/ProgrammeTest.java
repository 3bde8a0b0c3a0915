/*
 * Drives the Programme fragment, inside MainActivity or alone in a bare activity, and checks the
 * day's match rows, the switching between yesterday, today and tomorrow, and the retry shown after
 * a failed load. awaitDay is the shared check: it waits until the list holds the expected day,
 * then checks team order and the ad row. Loads finish after the clicks, so each check waits for
 * content rather than for a fixed time.
 */
package com.LanroDor.fragments;

import static com.LanroDor.Stub.row;
import static com.LanroDor.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.LanroDor.MainActivity;
import com.LanroDor.R;
import com.LanroDor.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest {
    // first team of each match, in kick-off order
    static final String[] YESTERDAY = {"مولودية الجزائر", "الأهلي", "الجيش الملكي"};
    /**
     * Row 0 is an ended match, TODAY[2] one in play and TODAY[4] one not yet started, as
     * todaysMatchesByStateThenTomorrow checks.
     */
    static final String[] TODAY = {"وفاق سطيف", "الهلال", "مولودية الجزائر", "المغرب الفاسي", "الترجي", "شبيبة القبائل"};
    static final String[] TOMORROW = {"نهضة بركان", "الزمالك", "الوداد"};

    /** Waits for the day's rows: its matches with the ad row at index 1. */
    static RecyclerView awaitDay(View root, String... teams) throws Exception {
        RecyclerView list = root.findViewById(R.id.recyclerviewList);
        // The count alone could accept the previous day's list, since yesterday and tomorrow both
        // have three matches, so the first row's team must match too; the +1 is the ad row.
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == teams.length + 1
                && teams[0].equals(text(row(list, 0), R.id.team_a)));
        for (int i = 0; i < teams.length; i++) {
            // Row 1 is the ad, so every match after the first sits one row later: today's six
            // matches fill seven rows and TODAY[2] is at row 3.
            assertEquals(teams[i], text(row(list, i == 0 ? 0 : i + 1), R.id.team_a));
        }
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertNotNull(row(list, 1).findViewById(R.id.adViewInList));
        return list;
    }

    /** Today's rows in MainActivity's matches tab. */
    public static RecyclerView awaitDayIn(MainActivity a) throws Exception {
        return awaitDay(programmeIn(a), TODAY);
    }

    static View programmeIn(MainActivity a) throws Exception {
        // A one-slot array, since the lambda can only capture effectively final locals.
        Fragment[] p = new Fragment[1];
        Wait.until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only a Programme whose view exists counts, since the caller reads its views
                // right after.
                if (f instanceof Programme && f.getView() != null) p[0] = f;
            }
            return p[0] != null;
        });
        return p[0].getView();
    }

    static View alone() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Programme p = new Programme();
        // commitNow attaches the fragment at once, so getView is not null on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).commitNow();
        return p.getView();
    }

    @Test
    public void todaysMatchesByStateThenTomorrow() throws Exception {
        View root = programmeIn(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = awaitDay(root, TODAY);
        // Rows 3 and 5 hold TODAY[2] and TODAY[4] because of the ad row at 1.
        View ended = row(list, 0), live = row(list, 3), soon = row(list, 5);
        assertEquals("اتحاد الجزائر", text(ended, R.id.team_b));
        assertEquals("0-2", text(ended, R.id.score1) + "-" + text(ended, R.id.score2));
        assertEquals(View.GONE, ended.findViewById(R.id.time_match).getVisibility());
        assertEquals("63'", text(live, R.id.currentmin));
        assertEquals(View.VISIBLE, live.findViewById(R.id.liveicon).getVisibility());
        assertEquals("19:00م", text(soon, R.id.time_match) + text(soon, R.id.pmam));
        assertEquals(View.GONE, soon.findViewById(R.id.score1).getVisibility());
        // An upcoming match shows its time and badge but no score.
        assertEquals(View.VISIBLE, soon.findViewById(R.id.livebadge).getVisibility());

        root.findViewById(R.id.tomorrow).performClick();
        awaitDay(root, TOMORROW);
    }

    @Test
    public void dayLabelsCountFromTodayNotFromTheShownDay() throws Exception {
        View root = alone();
        awaitDay(root, TODAY);
        root.findViewById(R.id.yesterday).performClick();
        awaitDay(root, YESTERDAY);
        root.findViewById(R.id.tomorrow).performClick();
        awaitDay(root, TOMORROW);
        root.findViewById(R.id.tomorrow).performClick();
        // A second tomorrow click still shows tomorrow, so the buttons name days counted from
        // today, not steps from the day shown.
        awaitDay(root, TOMORROW);
        root.findViewById(R.id.today).performClick();
        awaitDay(root, TODAY);
        root.findViewById(R.id.yesterday).performClick();
        root.findViewById(R.id.tomorrow).performClick(); // before yesterday's matches came
        awaitDay(root, TOMORROW);
        // Once pending work settles, yesterday's late answer must not have replaced the list:
        // tomorrow must still be shown.
        Wait.settle();
        awaitDay(root, TOMORROW);
    }

    @Test
    public void failedLoadShowsRetryWhichReloads() throws Exception {
        View root;
        // Sending HTTP through a proxy on port 9 makes the fragment's first load fail.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9"); // nothing listens there: the request fails
        try {
            root = alone();
            Wait.until(() -> root.findViewById(R.id.nointernet).getVisibility() == View.VISIBLE);
        } finally {
            // Cleared before the retry click, so the reload reaches the server and today's rows
            // appear.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals(View.GONE, root.findViewById(R.id.recyclerviewList).getVisibility());
        // btngo is the retry: clicking it must load again, hide nointernet and show the list.
        root.findViewById(R.id.btngo).performClick();
        awaitDay(root, TODAY);
        assertEquals(View.GONE, root.findViewById(R.id.nointernet).getVisibility());
    }
}
