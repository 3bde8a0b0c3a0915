/*
 * Shows a paged news list. loadingTask fetches the first page with cursor 0, replaces myDataset
 * with it and then attaches an endless-scroll listener. That listener starts loadingMoreTask,
 * which uses lastId() as the cursor and appends the next page. Swipe-to-refresh and the retry
 * button both go through refreshAll. For a source, the menu toggles a ban stored in DBS and then
 * calls DAO.upBannedSources.
 */
package com.LanroDor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.LanroDor.adapters.NewsAdapter;
import com.LanroDor.data.DAO;
import com.LanroDor.data.DBS;
import com.LanroDor.models.News;
import com.LanroDor.models.Source;
import com.LanroDor.tools.EndlessRecyclerViewScrollListener;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * News of one source (extras namesource, url, id) or of one category (extras namesource, cat).
 * The first page loads on creation or refresh, later pages as the user scrolls.
 */
public class NewssourceActivity extends AppCompatActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private myStaggeredGridLayoutManager mLayoutManager;
    private NewsAdapter mAdapter;
    /**
     * The same list object is handed to NewsAdapter, so changes here appear after
     * notifyDataSetChanged. Replacing the list with a new one would detach it from the adapter.
     */
    private ArrayList<News> myDataset = new ArrayList<>();
    private View loading;
    private LinearLayout nointernet;
    private Button btngo;

    private String namesource;
    private String url;
    private String id;
    private String cat;

    /**
     * Holds this activity, for use inside listeners and tasks where this means something else.
     */
    private Context thisContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newssource);

        thisContext = this;

        Intent intent = getIntent();
        namesource = intent.getStringExtra("namesource");
        url = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        // A source sends id and url; a category sends cat. id stays null for a category, and the
        // menu code checks this.
        cat = intent.getStringExtra("cat");

        Toolbar toolbar = (Toolbar) findViewById(R.id.source_toolbar);
        toolbar.setTitle(namesource);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loading = findViewById(R.id.loading);
        nointernet = (LinearLayout) findViewById(R.id.nointernet);
        btngo = (Button) findViewById(R.id.btngo);
        btngo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAll();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        try {
            // A one-column vertical staggered grid, which lays the items out as a plain list.
            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new NewsAdapter(myDataset, thisContext, 0);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception err) {
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }
        });

        new loadingTask().execute();
    }

    /**
     * Clearing and notifying empties the view at once, before the new first-page load starts.
     */
    public void refreshAll() {
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }

    /**
     * Id of the last item, used as the paging cursor; 0 on an empty list.
     */
    public int lastId() {
        try {
            // With items whose ids are 50, 42 and 37, the cursor is 37. On an empty list get(-1)
            // throws, and the caught 0 asks for the first page.
            return myDataset.get(myDataset.size() - 1).getId();
        } catch (Exception e) {
            return 0;
        }
    }

    // The ban item exists only for a source, not for a category.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (id != null) {
            getMenuInflater().inflate(R.menu.menu_source, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when menu_source was not inflated, as for a category, so the title
        // is left alone.
        MenuItem item = menu.findItem(R.id.bansource);
        if (item != null) {
            try {
                // If id does not parse as an int, the exception is dropped and the item keeps its
                // title from the menu file.
                if (DBS.getInstance(thisContext).isSourceBanned(Integer.parseInt(id))) {
                    item.setTitle("إلغاء الحظر");
                } else {
                    item.setTitle("حظر المصدر");
                }
            } catch (Exception e) {
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.bansource) {
            try {
                Source source = new Source();
                // The Source is rebuilt from this activity's extras, and DBS stores or removes it.
                source.setId(Integer.parseInt(id));
                source.setName(namesource);
                source.setUrl(url);
                // The same item toggles the state: banned sources are unbanned, all others are
                // banned.
                if (DBS.getInstance(thisContext).isSourceBanned(source.getId())) {
                    DBS.getInstance(thisContext).unbanneSource(source);
                    Toast.makeText(thisContext, "تم إلغاء حظر المصدر", Toast.LENGTH_SHORT).show();
                } else {
                    DBS.getInstance(thisContext).banneSource(source);
                    Toast.makeText(thisContext, "تم حظر المصدر", Toast.LENGTH_SHORT).show();
                }
                // DAO.upBannedSources runs after either change.
                DAO.upBannedSources(thisContext);
                // The title is set again in onPrepareOptionsMenu.
                supportInvalidateOptionsMenu();
            } catch (Exception e) {
            }
            // Returns true even when an exception was dropped, so the click counts as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class loadingTask extends AsyncTask<String, Integer, String> {
        /**
         * Set only when the loader throws, which tells a failed load apart from an empty result.
         */
        private boolean error = false;
        private ArrayList<News> rows = new ArrayList<>();

        /**
         * Runs on the UI thread before doInBackground. It shows the loading view and hides the
         * list while the first page loads.
         */
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            try {
                myDataset.clear();
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        protected String doInBackground(String... params) {
            try {
                // A last id of 0 requests the first page.
                for (News item : DAO.Loadnewssource(thisContext, id, cat, 0)) {
                    rows.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // Rows are handed to the list here, on the UI thread; a refresh replaces what paging
            // added meanwhile.
            myDataset.clear();
            myDataset.addAll(rows);
            // An empty result shows the no-internet panel only after an error. An empty result
            // without an error only hides the list.
            if (myDataset.size() == 0) {
                if (error) {
                    nointernet.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
            }

            try {
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            // Stops the swipe spinner whether or not any rows arrived.
            mSwipeRefreshLayout.setRefreshing(false);

            // Paging starts only after the first page; a refresh replaces the earlier listener.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Each onLoadMore starts its own task, which reads lastId() as its cursor.
                    new loadingMoreTask().execute();
                }
            });

            loading.setVisibility(View.GONE);
        }
    }

    private class loadingMoreTask extends AsyncTask<String, Integer, String> {
        private ArrayList<News> rows = new ArrayList<>();

        protected String doInBackground(String... params) {
            // Paging failures are dropped; the list keeps what it has.
            try {
                // The cursor is the id of the last item shown, for example 37 after the list
                // above.
                for (News item : DAO.Loadnewssource(thisContext, id, cat, lastId())) {
                    rows.add(item);
                }
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // A failed page leaves rows empty, so nothing is appended.
            myDataset.addAll(rows);
            try {
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }
}
