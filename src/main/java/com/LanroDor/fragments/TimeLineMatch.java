/*
 * Shows the timeline entries of one match in a pull-to-refresh list. The match comes in through
 * setvariable before the view is built. onCreateView wires the list and starts a loadingTask, and
 * each later swipe starts another one through refreshAll. Each task empties the shared myDataset
 * on the UI thread and fetches rows off that thread using the match's live id. Its onPostExecute
 * then copies the rows into myDataset and switches between the list, the loading panel and the two
 * empty-state panels.
 */
package com.LanroDor.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.LanroDor.R;
import com.LanroDor.adapters.TimelineAdapter;
import com.LanroDor.models.MatchGame;
import com.LanroDor.models.Timeline;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class TimeLineMatch extends Fragment {
    private TimelineAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private myStaggeredGridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Typeface typeFace;
    private LinearLayout loading, nointernet,novideos;
    private ArrayList<Timeline> myDataset = new ArrayList<Timeline>();
    private Button btngo;
    /**
     * Starts as an empty MatchGame. Every load reads its live id, so setvariable has to be called
     * before onCreateView starts the first task.
     */
    MatchGame matchgame = new MatchGame();
    public void setvariable(MatchGame matchgame){
        this.matchgame=matchgame;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_timeline, container, false);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/jff.ttf");

        loading = (LinearLayout) rootView.findViewById(R.id.loading);
        nointernet = (LinearLayout) rootView.findViewById(R.id.nointernet);
        novideos = (LinearLayout) rootView.findViewById(R.id.novideos);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Any exception while building the layout manager or adapter is swallowed here, and the
        // view is still inflated, wired and returned.
        try {
            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            // Reverses the layout of the single vertical column, so position 0 is placed at the
            // far end of the column instead of at the top.
            mLayoutManager.setReverseLayout(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter is given myDataset itself, so later clear and addAll calls on that list
            // change what it shows once notifyDataSetChanged is called.
            mAdapter = new TimelineAdapter(myDataset, getActivity(), 0);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
        }

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshAll();
                    }
                }
        );
        // The first load runs as soon as the view exists. Later loads come only from a swipe.
        new loadingTask().execute();
        return rootView;
    }

    /**
     * Empties the list at once, then starts a fresh task. Each task owns its own rows and error
     * state, so nothing carries over from the previous load.
     */
    public void refreshAll() {
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }

    private class loadingTask extends AsyncTask<String, Integer, String> {
        /**
         * Set when building the request or fetching throws. It is read only in onPostExecute,
         * where it picks which empty panel to show.
         */
        private boolean error = false;
        /**
         * Filled only on the background thread. myDataset itself is touched only in the UI-thread
         * callbacks.
         */
        private ArrayList<Timeline> rows = new ArrayList<Timeline>();

        @Override
        protected void onPreExecute() {
            // The loading panel stays up until onPostExecute. Meanwhile the list is emptied and
            // hidden and its recycled views are dropped, so no old row stays on screen.
            loading.setVisibility(View.VISIBLE);
            try {
                myDataset.clear();
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
            // Request body for the fetch, shaped as {"is_android":"1","live_id":<live id of
            // matchgame>}.
            JSONObject JsonParam = new JSONObject();

            JsonParam.put("is_android", "1");
            JsonParam.put("live_id",matchgame.getLive_id());

            for (Timeline d : Timeline.getTimelineList(getContext(), JsonParam)) {
                rows.add(d);
            }
            }catch (Exception e){
                e.printStackTrace();
                error = true;
            }
            // The return value is unused; the outcome travels to onPostExecute in rows and error.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Rows are handed to the list here, on the UI thread; the last load replaces any other.
            myDataset.clear();
            myDataset.addAll(rows);
            // An empty result shows nointernet after a failure, else novideos. A non-empty result
            // shows the list and hides both.
            if (myDataset.size() == 0) {
                nointernet.setVisibility(error ? View.VISIBLE : View.GONE);
                novideos.setVisibility(error ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else if (myDataset.size() != 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                nointernet.setVisibility(View.GONE);
                novideos.setVisibility(View.GONE);
            }
            try {
                // Clearing the recycled pool before notifying makes every visible row get a
                // freshly created view for the new data.
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            // Stops the swipe spinner whether the load succeeded or failed.
            mSwipeRefreshLayout.setRefreshing(false);
            loading.setVisibility(View.GONE);
        }
    }
}
