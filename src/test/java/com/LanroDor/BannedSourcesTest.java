/*
 * Checks Source.bannedSourcesString against the shared DBS ban list. The test first unbans every
 * source already banned and expects "". It then bans ids 1 and 3, in that order, and expects
 * "3,1", so the latest ban comes first. The finally block unbans both and bans the starting
 * sources again.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.LanroDor.data.DBS;
import com.LanroDor.models.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannedSourcesTest {
    @Test
    public void theBannedSourcesGoToTheServerAsIdsJoinedWithCommas() {
        Context context = RuntimeEnvironment.getApplication();
        DBS dbs = DBS.getInstance(context);
        List<Source> before = dbs.bannedSources();
        try {
            before.forEach(dbs::unbanneSource);
            assertEquals("", Source.bannedSourcesString(context));
            dbs.banneSource(source(1));
            dbs.banneSource(source(3));
            // The expected string holds only the ids, joined by commas with no spaces.
            assertEquals("3,1", Source.bannedSourcesString(context));
        } finally {
            dbs.unbanneSource(source(1));
            dbs.unbanneSource(source(3));
            before.forEach(dbs::banneSource);
        }
    }

    private static Source source(int id) {
        Source source = new Source();
        source.setId(id);
        return source;
    }
}
