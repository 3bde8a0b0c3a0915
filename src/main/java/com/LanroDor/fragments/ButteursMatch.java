/*
 * Shows the Butteurs rows for one match in a pull-to-refresh list. onCreateView binds the views,
 * gives myDataset to a ButteursAdapter and starts a loadingTask, and a swipe calls refreshAll,
 * which starts another. Each task empties the list and shows the loading view on the UI thread. It
 * then fetches rows on a worker thread with a request built from the match's getDep_id, moves them
 * into myDataset and shows either the list or the no-internet view. setvariable has to be called
 * before the view is created, or the first load uses the default MatchGame.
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
import com.LanroDor.adapters.ButteursAdapter;
import com.LanroDor.models.Butteurs;
import com.LanroDor.models.MatchGame;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class ButteursMatch extends Fragment {

    private Typeface typeFace;

    /**
     * Read only when doInBackground builds the request, so a match set after a load has started is
     * used from the next load on.
     */
    MatchGame matchgame = new MatchGame();

    public void setvariable(MatchGame matchgame){
        this.matchgame = matchgame;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private myStaggeredGridLayoutManager mLayoutManager;
    private ButteursAdapter mAdapter;
    private ArrayList<Butteurs> myDataset = new ArrayList<>();
    private LinearLayout loading;
    private LinearLayout nointernet;
    private Button btngo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_butteurs, container, false);

        // createFromAsset throws if the font asset cannot be read, and that happens before any
        // view is bound.
        typeFace=Typeface.createFromAsset(getActivity().getAssets(),"fonts/jff.ttf");

        loading = (LinearLayout) view.findViewById(R.id.loading);
        nointernet = (LinearLayout) view.findViewById(R.id.nointernet);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                view.findViewById(R.id.swipeRefreshLayout);

        try {

            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new ButteursAdapter(myDataset, getActivity(), 0);
            mRecyclerView.setAdapter(mAdapter);
        }catch (Exception err){}

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }
        });

        new loadingTask().execute();

        return view;
    }

    /**
     * The list is emptied and the adapter told at once, so old rows vanish before the new load.
     * execute() then runs onPreExecute on this same thread, which clears again and shows the
     * loading view.
     */
    public void refreshAll(){
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }

    /**
     * A new instance is made for every load because an AsyncTask can be executed only once, so
     * error and rows start fresh each time.
     */
    private class loadingTask extends AsyncTask<String, Integer, String> {
        private boolean error = false;
        private ArrayList<Butteurs> rows = new ArrayList<>();

        /**
         * Runs on the UI thread before the worker starts. The list is hidden while loading, and
         * clearing the recycled view pool keeps views bound to old rows from being reused.
         */
        protected void onPreExecute() {

            loading.setVisibility(View.VISIBLE);

            try {
                myDataset.clear();
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.GONE);
            }catch (Exception e){}
        }

        protected String doInBackground(String... params) {
            try {

                JSONObject jParam = new JSONObject();
                // The request has three keys: is_android as the string 1, item_id from the match,
                // and item_type fixed to dep.
                jParam.put("is_android", "1");
                jParam.put("item_id", matchgame.getDep_id());
                jParam.put("item_type", "dep");

                Log.e("params",jParam.toString());

                // Items are gathered on the worker thread and handed to the list in onPostExecute.
                for (Butteurs item : Butteurs.getButteursList(getContext(),jParam)) {
                    rows.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception marks the run failed, including one thrown partway through the
                // loop. Rows added before the throw are still shown.
                error = true;

            }
            return null;
        }
        protected void onPostExecute(String result) {
            // The last load replaces any other.
            myDataset.clear();
            myDataset.addAll(rows);
            // Any row shows the list and hides the no-internet view. No rows with an error shows
            // the no-internet view. No rows without an error only hides the list and leaves the
            // no-internet view as it was.
            if (myDataset.size() == 0){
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
            } catch (Exception e){}
            // Stops the swipe indicator whether or not a swipe started this load.
            mSwipeRefreshLayout.setRefreshing(false);
            loading.setVisibility(View.GONE);
        }
    }

}
