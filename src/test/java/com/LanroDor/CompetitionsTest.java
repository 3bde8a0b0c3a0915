/*
 * Opens ClassementActivity as the main menu does and follows a tapped competition to its next
 * screen. tapCompetition checks the header for the given type and refreshes the list twice. It
 * then checks the three competition names in order and returns the Intent that the tapped row
 * starts. Type 0 leads to DepClassementACtivity and type 1 to ButteursClassementACtivity. Each
 * gets the Dep as a serializable "dep" extra and shows its name as the header.
 */
package com.LanroDor;

import static com.LanroDor.Stub.row;
import static com.LanroDor.Stub.shown;
import static com.LanroDor.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.LanroDor.models.Dep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompetitionsTest {

    /** Opens the competitions list as MainActivity's menu does, checks it, taps row i. */
    static Intent tapCompetition(int type, String header, int i) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassementActivity.class).putExtra("type", type);
        ClassementActivity c = Robolectric.buildActivity(ClassementActivity.class, start).setup().get();
        View root = c.findViewById(android.R.id.content);
        assertEquals(header, text(root, R.id.textheader));
        Stub.refreshTwice(root, 3);
        RecyclerView deps = shown(root, 3);
        // The names are compared as one "|"-joined string in row order, so a wrong order fails as
        // surely as a wrong name.
        assertEquals("الدوري الجزائري|دوري أبطال العرب|الدوري المغربي", String.join("|",
                text(row(deps, 0), R.id.namedep), text(row(deps, 1), R.id.namedep), text(row(deps, 2), R.id.namedep)));
        row(deps, i).findViewById(R.id.cview).performClick();
        return shadowOf(c).getNextStartedActivity();
    }

    /** The rows' texts of view id, or of a group header row. */
    static String rows(Activity a, int n, int id) throws Exception {
        RecyclerView list = shown(a.findViewById(android.R.id.content), n);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            View r = row(list, i);
            // A row that has a groupe view is read as a group header instead of through id. This
            // lets headers and ordinary rows mix in one string, and the first row gets no leading
            // separator.
            out.append(i == 0 ? "" : "|").append(text(r, r.findViewById(R.id.groupe) != null ? R.id.groupe : id));
        }
        return out.toString();
    }

    @Test
    public void standingsOfACompetitionWithGroups() throws Exception {
        // Row 1 is the second competition. The Intent must carry its Dep id 2, and the next screen
        // shows its name.
        Intent intent = tapCompetition(0, "ترتيب البطولات", 1);
        assertEquals(DepClassementACtivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((Dep) intent.getSerializableExtra("dep")).getDep_id());
        DepClassementACtivity d = Robolectric.buildActivity(DepClassementACtivity.class, intent).setup().get();
        assertEquals("دوري أبطال العرب", text(d.findViewById(android.R.id.content), R.id.textheader));
        // Eight rows: two group headers, each followed by its three teams.
        assertEquals("المجموعة 1|الأهلي|الوداد|الترجي|المجموعة 2|الزمالك|الهلال|الرجاء", rows(d, 8, R.id.nameteam));
        Stub.refreshTwice(d.findViewById(android.R.id.content), 8);
    }

    @Test
    public void topScorersOfACompetition() throws Exception {
        // Type 1 and row 0 pick the first competition, with Dep id 1, whose six scorer rows have
        // no group headers.
        Intent intent = tapCompetition(1, "ترتيب الهدافين", 0);
        assertEquals(ButteursClassementACtivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((Dep) intent.getSerializableExtra("dep")).getDep_id());
        ButteursClassementACtivity b = Robolectric.buildActivity(ButteursClassementACtivity.class, intent).setup().get();
        assertEquals("الدوري الجزائري", text(b.findViewById(android.R.id.content), R.id.textheader));
        assertEquals("محمد بلعيد|عادل بوزيد|إسلام مراد|بلال منصور|ياسين قادري|سفيان حمزة", rows(b, 6, R.id.nameplayer));
        Stub.refreshTwice(b.findViewById(android.R.id.content), 6);
    }
}
