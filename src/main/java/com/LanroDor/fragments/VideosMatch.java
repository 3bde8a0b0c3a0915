/*
 * Shows the videos of one match in a pull-to-refresh list. The match comes in through setvariable,
 * and its live id drives every load. onCreateView wires the list and starts a loadingTask, and a
 * swipe starts another one through refreshAll. Each task clears the shared myDataset on the UI
 * thread and fetches rows in the background. onPostExecute copies the rows in, picks which panel
 * to show, then inserts one extra item of view type 1 at position 1.
 */
package com.LanroDor.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.LanroDor.R;
import com.LanroDor.adapters.VideoMatchAdapter;
import com.LanroDor.models.MatchGame;
import com.LanroDor.models.VideosMatchModel;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideosMatch extends Fragment {
    private VideoMatchAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private myStaggeredGridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Typeface typeFace;
    private LinearLayout loading, nointernet,novideos;
    private ArrayList<VideosMatchModel> myDataset = new ArrayList<VideosMatchModel>();
    private Button btngo;
    /**
     * Defaults to an empty MatchGame. setvariable must run before onCreateView, since the first
     * task reads the live id straight away.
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
        final View rootView = inflater.inflate(R.layout.tab_videos, container, false);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/jff.ttf");

        loading = (LinearLayout) rootView.findViewById(R.id.loading);
        nointernet = (LinearLayout) rootView.findViewById(R.id.nointernet);
        novideos = (LinearLayout) rootView.findViewById(R.id.novideos);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Failures while setting up the layout manager or adapter are swallowed, so the view is
        // still returned.
        try {
            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter holds myDataset directly, so every clear, addAll or add on that list is
            // what it later renders.
            mAdapter = new VideoMatchAdapter(myDataset, getActivity(), 0);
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
        // The first load runs as soon as the view is built. Later ones come only from a swipe.
        new loadingTask().execute();
        return rootView;
    }

    /**
     * Clears the visible list at once, then starts a new task with its own rows and error flag.
     */
    public void refreshAll() {
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }

    private class loadingTask extends AsyncTask<String, Integer, String> {
        /**
         * Becomes true if building the request or fetching throws. onPostExecute uses it to choose
         * between the nointernet and novideos panels.
         */
        private boolean error = false;
        /**
         * Written only on the background thread and handed over to myDataset on the UI thread.
         */
        private ArrayList<VideosMatchModel> rows = new ArrayList<VideosMatchModel>();

        @Override
        protected void onPreExecute() {
            // The loading panel shows until onPostExecute. The list is emptied, its recycled views
            // dropped and the list hidden for the duration of the load.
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
                // Body sent with the fetch, for example {"is_android":"1","live_id":<live id of
                // matchgame>}.
                JSONObject JsonParam = new JSONObject();

                JsonParam.put("is_android", "1");
                JsonParam.put("live_id",matchgame.getLive_id());
                // Logs the request body at error level, under the tag params, on every load.
                Log.e("params",JsonParam.toString());

                for (VideosMatchModel d : VideosMatchModel.getVideosList(getContext(), JsonParam)) {
                    rows.add(d);
                }

            }catch (Exception e){
                e.printStackTrace();
                error = true;
            }
            // The returned value is ignored; rows and error carry the outcome.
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
                // Dropping the recycled pool before notifying forces a fresh view for every row of
                // the new data.
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            // Ends the swipe spinner in both the success and failure cases.
            mSwipeRefreshLayout.setRefreshing(false);
            // Puts an item of view type 1 at index 1; for example, rows A, B, C become A, item, B,
            // C. With an empty list, add(1, item) throws IndexOutOfBoundsException, which is
            // swallowed, so no item is added.
            try {
                VideosMatchModel item = new VideosMatchModel();
                item.setTypeview(1);
                myDataset.add(1, item);

            } catch (Exception e) {
            }
            // Hidden last, after the panels and the extra item are settled.
            loading.setVisibility(View.GONE);
        }
    }
}
