/*
 * Home screen with a two-tab pager: the latest news list and the match programme. The options menu
 * opens the category list or the ranking screen in one of two modes. On a fresh launch the
 * device's Firebase token is sent to DAO.addUser.
 */
package com.LanroDor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.LanroDor.data.DAO;
import com.LanroDor.fragments.LastNews;
import com.LanroDor.fragments.Programme;
import com.google.firebase.iid.FirebaseInstanceId;

public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // The pager's tabs come from TabsAdapter below.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));

        // The device is registered once per launch, not again after a rotation.
        if (savedInstanceState == null) {
            try {
                // Any exception from fetching the token or registering it is dropped, so the
                // screen still opens when registration fails.
                DAO.addUser(FirebaseInstanceId.getInstance().getToken(), this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These item ids come from menu_main, inflated in onCreateOptionsMenu.
        if (item.getItemId() == R.id.cats) {
            startActivity(new Intent(this, ListCatActivity.class));
            return true;
        } else if (item.getItemId() == R.id.classement) {
            Intent intent = new Intent(this, ClassementActivity.class);
            // Both ranking items open ClassementActivity. The "type" extra, 0 here and 1 for the
            // scorers item, is the only difference.
            intent.putExtra("type", 0);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.butteurs) {
            Intent intent = new Intent(this, ClassementActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                LastNews lastNews = new LastNews();
                // The news tab is given 0 through setvariable before it is returned.
                lastNews.setvariable(0);
                return lastNews;
            }
            // Every position other than 0 gets the programme tab.
            return new Programme();
        }

        @Override
        public int getCount() {
            // Matches the two branches in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "آخر الأخبار";
            }
            return "المباريات";
        }
    }
}
