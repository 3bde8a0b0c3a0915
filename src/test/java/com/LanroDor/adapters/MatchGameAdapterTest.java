/*
 * Checks that MatchGameAdapter turns each match state into the right visible row parts, texts and
 * times, and that a type-1 list carries an ad row. match builds games with fixed teams and a 3–1
 * score, and shown encodes the row's visibility as a +/- string. One holder is rebound through all
 * states, so a part hidden by one bind must come back on the next.
 */
package com.LanroDor.adapters;

import static com.LanroDor.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.LanroDor.R;
import com.LanroDor.models.MatchGame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchGameAdapterTest {
    /**
     * Only stu, the hour fields, pam, islive and minute vary; the fixed 3 and 1 are the scores the
     * live and ended rows are expected to show.
     */
    static MatchGame match(int stu, int h, int m, String pam, int islive, int minute) {
        MatchGame g = new MatchGame();
        g.setLive_team1("أ");
        g.setLive_team2("ب");
        g.setLive_stu(stu);
        g.setLive_h(h);
        g.setLive_m(m);
        g.setLive_pam(pam);
        g.setLive_islive(islive);
        g.setActual_minutes(minute);
        g.setLive_re1(3);
        g.setLive_re2(1);
        return g;
    }

    /** Which of the row's parts are shown, in the order time, pmam, score1, score2, separator, currentmin, liveicon, livebadge. */
    static String shown(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.time_match, R.id.pmam, R.id.score1, R.id.score2, R.id.separator,
                R.id.currentmin, R.id.liveicon, R.id.livebadge}) {
            // One character per part in the fixed order, so the live row's "--++-+++" reads as: no
            // time or pmam, both scores, no separator, then minute, live icon and badge.
            s.append(row.findViewById(id).getVisibility() == View.VISIBLE ? '+' : '-');
        }
        return s.toString();
    }

    @Test
    public void rowShowsWhatTheMatchStateCalls() {
        // Read with shown: stu 2 is in play, 0 ended, 1 not started; islive decides the badge for
        // upcoming and in-play rows, while the ended row shows it with islive 0.
        ArrayList<MatchGame> data = new ArrayList<>(Arrays.asList(
                match(2, 19, 0, "PM", 1, 67), // live
                match(0, 14, 0, "PM", 0, 90), // ended
                match(1, 9, 5, "AM", 0, 0), // not started, no live link
                match(1, 21, 0, " PM ", 1, 0), // not started, live link
                match(2, 19, 0, "PM", 0, 12),
                match(1, 0, 30, "AM", 0, 0), // shown two hours back: the evening before
                match(1, 13, 0, "PM", 0, 0))); // and the morning
        // The last argument 0 gives a list without an ad row, so adapter positions equal data
        // indexes here, as the bind of position 6 showing match 6's time confirms.
        MatchGameAdapter adapter = new MatchGameAdapter(data, RuntimeEnvironment.getApplication(), 0);
        // one holder rebound through every state, as when rows are recycled
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        View row = h.itemView;

        adapter.onBindViewHolder(h, 0);
        assertEquals("--++-+++", shown(row));
        assertEquals("3 1 67'", text(row, R.id.score1) + " " + text(row, R.id.score2) + " " + text(row, R.id.currentmin));
        adapter.onBindViewHolder(h, 1);
        assertEquals("--+++--+", shown(row));
        assertEquals("شاهد الملخص", text(row, R.id.livebadge));
        adapter.onBindViewHolder(h, 2);
        assertEquals("++------", shown(row));
        // Times are shown two hours earlier than stored: 9:05 becomes 7:05 with the morning label.
        assertEquals("7:05 ص", text(row, R.id.time_match) + " " + text(row, R.id.pmam));
        adapter.onBindViewHolder(h, 3);
        assertEquals("++-----+", shown(row));
        // 21:00 minus two is 19:00 with the evening label; the spaces around pam change nothing.
        assertEquals("19:00 م", text(row, R.id.time_match) + " " + text(row, R.id.pmam));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.livebadge), text(row, R.id.livebadge));
        adapter.onBindViewHolder(h, 4);
        // In play without a live link: minute and icon but no badge, and the minute is
        // actual_minutes, 12, shown as "12'".
        assertEquals("--++-++-", shown(row));
        assertEquals("12'", text(row, R.id.currentmin));
        adapter.onBindViewHolder(h, 1); // ended again, after a row without the badge
        assertEquals("--+++--+", shown(row));
        adapter.onBindViewHolder(h, 5);
        // 0:30 minus two wraps to 22:30 of the evening before, so the label is evening although
        // pam says AM.
        assertEquals("22:30 م", text(row, R.id.time_match) + " " + text(row, R.id.pmam));
        adapter.onBindViewHolder(h, 6);
        // 13:00 minus two is 11:00, and the label follows the shifted hour, not pam's PM.
        assertEquals("11:00 ص", text(row, R.id.time_match) + " " + text(row, R.id.pmam));
    }

    @Test
    public void aListOfType1GetsItsAdRow() {
        ArrayList<MatchGame> data = new ArrayList<>(Arrays.asList(match(0, 14, 0, "PM", 0, 90)));
        MatchGameAdapter adapter = new MatchGameAdapter(data, RuntimeEnvironment.getApplication(), 1);
        // Position 1 is typed and bound although the data holds one match, so in a type-1 list the
        // ad row is counted on top of the matches.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        adapter.onBindViewHolder(h, 1);
        assertNotNull(h.itemView.findViewById(R.id.adViewInList));
    }
}
