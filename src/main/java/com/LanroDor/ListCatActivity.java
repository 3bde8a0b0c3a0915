/*
 * Lists categories in a two-column staggered grid. onCreate sets up the toolbar and starts
 * CatsLoadingTask, which fills cats from DAO.loadcat on a background thread. Then, on the UI
 * thread, the task hides the loading layout and attaches a CatAdapter over that list. A loading
 * failure is only printed, so the grid is still built, and it is empty when nothing was added.
 */
package com.LanroDor;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.LanroDor.adapters.CatAdapter;
import com.LanroDor.data.DAO;
import com.LanroDor.models.Cat;

import java.util.ArrayList;

public class ListCatActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private CatAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created empty so addAll has a target and the adapter always receives a non-null list, even
     * when loading fails.
     */
    private ArrayList<Cat> cats = new ArrayList<>();
    private View loading_layout;

    private Context thisContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_cat);

        thisContext = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.sources_toolbar);
        toolbar.setTitle("الأقسام");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.sourcesListRecyclerView);
        loading_layout = findViewById(R.id.loading_layout);


        new CatsLoadingTask().execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen but still falls through to the superclass call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private class CatsLoadingTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            loading_layout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // Appends to the existing list rather than replacing it; a null result from
                // loadcat makes addAll throw, which lands in the catch below.
                cats.addAll(DAO.loadcat(thisContext));
            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            // Runs whether or not loading succeeded, because doInBackground catches its own errors
            // and always returns null.
            loading_layout.setVisibility(View.GONE);
            // Two vertical columns with staggered row heights.
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new CatAdapter(cats, thisContext);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

}
