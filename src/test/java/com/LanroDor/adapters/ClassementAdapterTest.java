/*
 * Tests ClassementAdapter's two row kinds and the grouping done by DAO.loadClassement. A normal
 * team row is view type 0 and fills name, points and goal difference, while the object from
 * Classement.getGroupe is type 1, inflated with id groupe and labelled with its group number.
 * kinds turns a loaded list into one string, so the order of headers and groups can be compared in
 * a single assert.
 */
package com.LanroDor.adapters;

import static com.LanroDor.Stub.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.LanroDor.R;
import com.LanroDor.data.DAO;
import com.LanroDor.models.Classement;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassementAdapterTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void groupItemGetsTheGroupRow() {
        Classement team = new Classement();
        team.setTeam_name("الأهلي");
        team.setPoints(7);
        team.setGoals_diff(-2);
        // An empty logo string is set so binding the team row has a non-null logo value.
        team.setTeam_logo("");
        Classement groupe = Classement.getGroupe();
        groupe.setGroup_no(2);
        ClassementAdapter adapter = new ClassementAdapter(new ArrayList<>(Arrays.asList(team, groupe)), ctx, 0);
        FrameLayout parent = new FrameLayout(ctx);
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("الأهلي 7 -2", text(row.itemView, R.id.nameteam) + " " + text(row.itemView, R.id.point)
                + " " + text(row.itemView, R.id.goals_diff));
        RecyclerView.ViewHolder group = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(group, 1);
        assertEquals(R.id.groupe, group.itemView.getId());
        assertEquals("المجموعة 2", text(group.itemView, R.id.groupe));
    }

    /** "H" for a group header, else the row's group number. */
    String kinds(int dep) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Classement c : DAO.loadClassement(ctx, new JSONObject().put("is_android", "1").put("dep_id", dep))) {
            // Each row adds one character, e.g. "H111H222" is a header, three rows of group 1, a
            // header, then three rows of group 2.
            s.append(c.getViewType() == 1 ? "H" : String.valueOf(c.getGroup_no()));
        }
        return s.toString();
    }

    @Test
    public void loadClassementPutsAHeaderBeforeEachGroup() throws Exception {
        assertEquals("H111H222", kinds(2));
        // dep 1 gives four rows, all in group 0, with no header rows.
        assertEquals("0000", kinds(1));
    }
}
