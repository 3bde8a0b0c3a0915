/*
 * Shows one match in five swipeable tabs. onCreate takes the MatchGame from the "match" extra,
 * titles the toolbar with the two team names and attaches a pager adapter. The adapter builds one
 * fragment per position and hands each the same MatchGame through setvariable. The up arrow closes
 * the screen.
 */
package com.LanroDor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.LanroDor.fragments.ButteursMatch;
import com.LanroDor.fragments.MatchClassement;
import com.LanroDor.fragments.TimeLineMatch;
import com.LanroDor.fragments.VideosMatch;
import com.LanroDor.fragments.matchinfos;
import com.LanroDor.models.MatchGame;

public class DetailsMatch extends AppCompatActivity {

    /**
     * Starts as an empty MatchGame, so the title and every tab read a non-null object even when no
     * extra was sent.
     */
    private MatchGame match = new MatchGame();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_match);

        // Without a "match" extra the empty default is kept.
        MatchGame extra = (MatchGame) getIntent().getSerializableExtra("match");
        if (extra != null) {
            match = extra;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.match_toolbar);
        try {
            // The title reads as "team1 - team2". Any exception from the getters is dropped, and
            // the toolbar then keeps no title from here.
            toolbar.setTitle(match.getLive_team1() + " - " + match.getLive_team2());
        } catch (Exception e) {
        }
        toolbar.setTitleTextColor(Color.WHITE);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the up-arrow
        // setup has to follow this call.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached after match is resolved, because getItem reads the field when it
        // builds each tab.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Finishing returns to the screen
        // that opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        // Each tab gets the match before its view is created, since its loading task reads it.
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each get their own fragment class. Every other position goes to the
            // default branch, which with a count of 5 means only position 4.
            switch (position) {
                case 0: {
                    matchinfos f = new matchinfos();
                    f.setvariable(match);
                    return f;
                }
                case 1: {
                    TimeLineMatch f = new TimeLineMatch();
                    f.setvariable(match);
                    return f;
                }
                case 2: {
                    VideosMatch f = new VideosMatch();
                    f.setvariable(match);
                    return f;
                }
                case 3: {
                    ButteursMatch f = new ButteursMatch();
                    f.setvariable(match);
                    return f;
                }
                default: {
                    MatchClassement f = new MatchClassement();
                    f.setvariable(match);
                    return f;
                }
            }
        }

        @Override
        public int getCount() {
            // Must equal the four explicit cases plus the default branch in getItem and
            // getPageTitle; a larger count would repeat the last tab.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem.
            switch (position) {
                case 0:
                    return "التفاصيل";
                case 1:
                    return "الأحداث";
                case 2:
                    return "الفيديو";
                case 3:
                    return "الهدافون";
                default:
                    return "الترتيب";
            }
        }
    }
}
