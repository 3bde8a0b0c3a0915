/*
 * Follows a match from the matches tab into DetailsMatch and checks its five ViewPager tabs:
 * details, events, videos with an ad row, scorers and standings. tapFirstMatch builds the intent
 * that DetailsMatch is started with, tab selects a page and waits for its fragment's view, and
 * texts collects one text field from several rows. The other tests check that two back-to-back
 * refreshes do not duplicate rows, that the empty panel hides once a refresh brings data, and that
 * a video row leads through GoToVideoWeb to an ACTION_VIEW of the video URL.
 */
package com.LanroDor;

import static com.LanroDor.Stub.row;
import static com.LanroDor.Stub.shown;
import static com.LanroDor.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.LanroDor.fragments.ProgrammeTest;
import com.LanroDor.fragments.TimeLineMatch;
import com.LanroDor.fragments.VideosMatch;
import com.LanroDor.models.MatchGame;
import com.LanroDor.models.VideosMatchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    /** Taps today's first match (104) in the matches tab and returns the intent it starts. */
    static Intent tapFirstMatch() throws Exception {
        // setup runs the full lifecycle so the pager's fragments exist; awaitDayIn then waits for
        // the day's match list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ProgrammeTest.awaitDayIn(main);
        row(list, 0).findViewById(R.id.cview).performClick();
        // Returns only the started intent, or null if the tap started nothing; the caller builds
        // DetailsMatch from it.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Shows tab i and returns its view once made. */
    static View tab(DetailsMatch d, int i) throws Exception {
        ViewPager pager = d.findViewById(R.id.viewpager);
        // Passing false selects the page without smooth scrolling, so the page is made without an
        // animation.
        pager.setCurrentItem(i, false);
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this tag finds the fragment for tab i.
        String tag = "android:switcher:" + R.id.viewpager + ":" + i;
        // Waits for both the fragment and its view, because the fragment can be attached before
        // its view has been created.
        Wait.until(() -> {
            Fragment f = d.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return d.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Returns one text per listed row position, in the order given, e.g. rows 0, 2, 3 yield three
     * strings and skip row 1.
     */
    static String[] texts(RecyclerView list, int id, int... rows) {
        String[] out = new String[rows.length];
        for (int i = 0; i < rows.length; i++) out[i] = text(row(list, rows[i]), id);
        return out;
    }

    @Test
    public void matchRowOpensDetailsWithFiveLoadedTabs() throws Exception {
        Intent intent = tapFirstMatch();
        assertEquals(DetailsMatch.class.getName(), intent.getComponent().getClassName());
        // The match travels as a Serializable MatchGame extra, and its live id 104 is what the
        // tabs load data for.
        assertEquals(104, ((MatchGame) intent.getSerializableExtra("match")).getLive_id());
        DetailsMatch d = Robolectric.buildActivity(DetailsMatch.class, intent).setup().get();
        assertEquals("وفاق سطيف - اتحاد الجزائر", ((Toolbar) d.findViewById(R.id.match_toolbar)).getTitle().toString());
        ViewPager pager = d.findViewById(R.id.viewpager);
        String[] titles = {"التفاصيل", "الأحداث", "الفيديو", "الهدافون", "الترتيب"};
        // The page count must match the five expected titles, and each title is then checked in
        // order.
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));

        View info = tab(d, 0);
        // The details fields fill in after a load, so the test waits for the first field to be
        // non-empty before reading all five.
        Wait.until(() -> text(info, R.id.namedep).length() > 0);
        assertEquals("الدوري الجزائري|الجولة 12|ملعب 8 ماي|القناة الرياضية الأرضية|سمير العربي",
                String.join("|", text(info, R.id.namedep), text(info, R.id.namejawla), text(info, R.id.namestade),
                        text(info, R.id.nametv), text(info, R.id.namemicro)));

        // shown waits for exactly 5 rows. Row 0 is read from the player2 and time2 fields, and row
        // 4 from player1 and time1.
        RecyclerView timeline = shown(tab(d, 1), 5);
        assertEquals("بلال منصور 15'", text(row(timeline, 0), R.id.player2) + " " + text(row(timeline, 0), R.id.time2));
        assertEquals("حسين طاهر 82'", text(row(timeline, 4), R.id.player1) + " " + text(row(timeline, 4), R.id.time1));

        RecyclerView videos = shown(tab(d, 2), 4); // three videos, the ad row at index 1
        // View type 1 marks the ad row, so the video titles are read from rows 0, 2 and 3.
        assertEquals(1, videos.getAdapter().getItemViewType(1));
        assertEquals(String.join("|", "الهدف الأول لاتحاد الجزائر", "الهدف الثاني لاتحاد الجزائر",
                "ملخص مباراة وفاق سطيف واتحاد الجزائر"), String.join("|", texts(videos, R.id.video_title, 0, 2, 3)));

        RecyclerView scorers = shown(tab(d, 3), 6); // scorers of the match's dep 1
        assertEquals(String.join("|", "محمد بلعيد", "عادل بوزيد", "إسلام مراد", "بلال منصور", "ياسين قادري", "سفيان حمزة"),
                String.join("|", texts(scorers, R.id.nameplayer, 0, 1, 2, 3, 4, 5)));
        // The first scorer row shows a goal count of 3.
        assertEquals("3", text(row(scorers, 0), R.id.goals));

        RecyclerView table = shown(tab(d, 4), 4); // standings of dep 1
        assertEquals(String.join("|", "اتحاد الجزائر", "مولودية الجزائر", "شبيبة القبائل", "وفاق سطيف"),
                String.join("|", texts(table, R.id.nameteam, 0, 1, 2, 3)));
        assertEquals("3", text(row(table, 0), R.id.point));
    }

    @Test
    public void aSecondSwipeWhileATabLoadsShowsItsRowsOnce() throws Exception {
        DetailsMatch d = Robolectric.buildActivity(DetailsMatch.class, tapFirstMatch()).setup().get();
        // rows[i] is the expected row count of tab i; index 0 is unused because the loop starts at
        // tab 1, e.g. tab 1 (events) has 5 rows.
        int[] rows = {0, 5, 4, 6, 4};
        for (int i = 1; i < rows.length; i++) {
            View tab = tab(d, i);
            shown(tab, rows[i]);
            // Two refreshes are fired back to back, and the count must still be n afterwards, not
            // 2n.
            Stub.refreshTwice(tab, rows[i]);
        }
    }

    @Test
    public void anEmptyTabHidesItsEmptyPanelWhenARefreshBringsRows() throws Exception {
        // With live id 108 both fragments load no rows and must show the novideos panel. Switching
        // them to 104 and calling refreshAll must then bring rows and hide that panel.
        MatchGame none = new MatchGame(), match = new MatchGame();
        none.setLive_id(108); // no events, no videos
        match.setLive_id(104);
        TimeLineMatch timeline = new TimeLineMatch();
        VideosMatch videos = new VideosMatch();
        timeline.setvariable(none);
        videos.setvariable(none);
        // A plain AppCompatActivity hosts the fragments outside DetailsMatch; commitNow attaches
        // them synchronously, so getView is usable right after.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, timeline)
                .add(android.R.id.content, videos).commitNow();
        for (View tab : new View[]{timeline.getView(), videos.getView()}) {
            Wait.until(() -> tab.findViewById(R.id.novideos).getVisibility() == View.VISIBLE);
        }
        // The new match is set before refreshAll, so the reload runs for live id 104.
        timeline.setvariable(match);
        videos.setvariable(match);
        timeline.refreshAll();
        videos.refreshAll();
        shown(timeline.getView(), 5);
        shown(videos.getView(), 4);
        assertEquals(View.GONE, timeline.getView().findViewById(R.id.novideos).getVisibility());
        assertEquals(View.GONE, videos.getView().findViewById(R.id.novideos).getVisibility());
    }

    @Test
    public void videoRowOpensGoToVideoWebWhichOpensTheUrl() throws Exception {
        DetailsMatch d = Robolectric.buildActivity(DetailsMatch.class, tapFirstMatch()).setup().get();
        RecyclerView videos = shown(tab(d, 2), 4);
        // Tapping the first video row must start GoToVideoWeb with the video model as a
        // Serializable extra.
        row(videos, 0).findViewById(R.id.cview).performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(GoToVideoWeb.class.getName(), intent.getComponent().getClassName());
        String url = "https://video.example/watch/104-goal1";
        // Here video_code holds the full URL, and the gourl button later opens that same URL with
        // ACTION_VIEW.
        assertEquals(url, ((VideosMatchModel) intent.getSerializableExtra("video")).getVideo_code());

        GoToVideoWeb video = Robolectric.buildActivity(GoToVideoWeb.class, intent).setup().get();
        // gourl must both start the view intent and finish the activity.
        video.findViewById(R.id.gourl).performClick();
        Intent view = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        assertTrue(video.isFinishing());

        // A second instance built from the same intent checks btnback on its own, since the first
        // one is already finishing.
        GoToVideoWeb back = Robolectric.buildActivity(GoToVideoWeb.class, intent).setup().get();
        back.findViewById(R.id.btnback).performClick();
        assertTrue(back.isFinishing());
    }
}
