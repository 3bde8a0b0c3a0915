/*
 * Calls DAO's loaders against its configured server and checks the parsed sources, match link,
 * country and news, and the empty objects given for null answers. It then points DAO at a port
 * with no listener and expects each loader to throw. The base URL is a static field, so the test
 * that changes it restores it in a finally block.
 */
package com.LanroDor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.LanroDor.models.LinkMatch;
import com.LanroDor.models.MatchGame;
import com.LanroDor.models.News;
import com.LanroDor.models.Source;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {
    /**
     * Port 9 on the loopback address, where these tests rely on nothing listening, so every
     * request fails to connect.
     */
    static final String UNREACHABLE = "http://127.0.0.1:9/api/";
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void sourcesLinkAndCountry() throws Exception {
        ArrayList<Source> sources = DAO.loadSources(ctx);
        assertEquals(4, sources.size());
        Source first = sources.get(0);
        assertEquals("1 هداف نيوز http://hadaf-news.example http://news-api.example/img/src1.png",
                first.getId() + " " + first.getName() + " " + first.getUrl() + " " + first.getLogo());
        assertEquals("أخبار المرمى", sources.get(3).getName());

        // The second argument is the match's live id, which comes back as the link's live_id 108.
        LinkMatch link = DAO.LoadLink(ctx, 108);
        assertEquals("3 108 http://stream.example/live/108.m3u8 الترجي - الوداد",
                link.getId() + " " + link.getLive_id() + " " + link.getLink() + " " + link.getTitlematch());
        LinkMatch none = DAO.LoadLink(ctx, 104); // the server answers null: no link for 104
        // A null answer gives an empty LinkMatch rather than null, so its fields can be read
        // without a null check.
        assertEquals(0, none.getLive_id());
        assertNull(none.getLink());

        // Trimmed before comparing, so whitespace around the answer does not matter.
        assertEquals("DZ", DAO.getcountry().trim());
    }

    @Test
    public void categoryNewsCarryTheirSource() throws Exception {
        News first = DAO.Loadnewssource(ctx, null, "1", 0).get(0);
        // the row's logo opens this source's page
        assertEquals("25 1", first.getId() + " " + first.getSource().getId());
    }

    @Test
    public void nullAnswersGiveEmptyResults() throws Exception {
        assertTrue(DAO.Loadnews(ctx, 0, 1).isEmpty()); // nothing older than id 1
        assertTrue(DAO.Loadnewssource(ctx, "1", "null", 1).isEmpty());
        // An unknown id likewise gives an empty MatchGame with live_id 0 and a null live_dep, not
        // null.
        MatchGame unknown = DAO.Loadgame(ctx, 999);
        assertEquals(0, unknown.getLive_id());
        assertNull(unknown.getLive_dep());
    }

    @Test
    public void unreachableServerThrows() {
        // Restored in finally: baseUrl is static, and leaving it pointing nowhere would make later
        // tests in the same process fail.
        String saved = DAO.baseUrl;
        DAO.baseUrl = UNREACHABLE;
        try {
            assertThrows(Exception.class, () -> DAO.loadSources(ctx));
            assertThrows(Exception.class, () -> DAO.LoadLink(ctx, 108));
            assertThrows(Exception.class, () -> DAO.Loadgame(ctx, 104));
            assertThrows(Exception.class, DAO::getcountry);
        } finally {
            DAO.baseUrl = saved;
        }
    }
}
