/*
 * Checks that TimelineAdapter puts each match event on its team's side, hides the other side, and
 * shows player, minute, icon and, for some types, a description. The list holds every tested type
 * for team 1 and then for team 2, and one holder is rebound through all of them. Expected values
 * are looked up by position in three parallel arrays.
 */
package com.LanroDor.adapters;

import static com.LanroDor.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.LanroDor.R;
import com.LanroDor.models.Timeline;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimelineAdapterTest {
    /**
     * TYPES, ICONS and DESCRIPTIONS are parallel: index k gives a type, the drawable its action
     * background must come from, and its description, null where the description must be hidden
     * (types 6 and 7).
     */
    static final int[] TYPES = {1, 2, 3, 5, 6, 7};
    static final int[] ICONS = {R.drawable.ic_goal, R.drawable.ic_goal, R.drawable.ic_goalhome,
            R.drawable.ic_goalhome, R.drawable.ic_ycart, R.drawable.ic_rcart};
    static final String[] DESCRIPTIONS = {"هدف", "ضربة جزاء ناجحة", "هدف في مرماه", "ضربة جزاء ضائعة", null, null};

    @Test
    public void eachEventOnItsTeamsSideWithItsIcon() {
        ArrayList<Timeline> events = new ArrayList<>();
        for (int team = 1; team <= 2; team++) {
            for (int type : TYPES) {
                Timeline e = new Timeline();
                e.setTeam(team);
                e.setType(type);
                // The minute is tied to the type so each row's time text differs: type 5 must show
                // "50'".
                e.setTime(10 * type);
                e.setTextetimeline("لاعب " + type);
                events.add(e);
            }
        }
        TimelineAdapter adapter = new TimelineAdapter(events, RuntimeEnvironment.getApplication(), 0);
        // one holder rebound through every event, as when rows are recycled
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 0; i < events.size(); i++) {
            // Events were added team 1 first in TYPES order, so i modulo 6 recovers the type's
            // index: i = 8 is team 2 with k = 2, type 3, expected to show "لاعب 3 30'" and the
            // ic_goalhome icon.
            int team = events.get(i).getTeam(), k = i % TYPES.length;
            adapter.onBindViewHolder(h, i);
            View row = h.itemView;
            int side = team == 1 ? R.id.team1 : R.id.team2, other = team == 1 ? R.id.team2 : R.id.team1;
            int action = team == 1 ? R.id.action1 : R.id.action2, desc = team == 1 ? R.id.description1 : R.id.description2;
            String at = "team " + team + " type " + TYPES[k];
            assertEquals(at, View.VISIBLE, row.findViewById(side).getVisibility());
            assertEquals(at, View.GONE, row.findViewById(other).getVisibility());
            assertEquals(at, "لاعب " + TYPES[k] + " " + (10 * TYPES[k]) + "'",
                    text(row, team == 1 ? R.id.player1 : R.id.player2) + " " + text(row, team == 1 ? R.id.time1 : R.id.time2));
            // Robolectric's shadow records which resource the background drawable was created
            // from, which is how the icon is compared.
            assertEquals(at, ICONS[k], shadowOf(row.findViewById(action).getBackground()).getCreatedFromResId());
            // Described types are followed by undescribed ones and then described again, so the
            // holder must switch the description on and off across rebinds.
            if (DESCRIPTIONS[k] == null) {
                assertEquals(at, View.GONE, row.findViewById(desc).getVisibility());
            } else {
                assertEquals(at, View.VISIBLE, row.findViewById(desc).getVisibility());
                assertEquals(at, DESCRIPTIONS[k], text(row, desc));
            }
        }
    }
}
