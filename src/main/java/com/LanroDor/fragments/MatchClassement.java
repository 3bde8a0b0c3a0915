/*
 * Shows the Classement rows for one match in a pull-to-refresh list. onCreateView binds the views,
 * hands myDataset to a ClassementAdapter and starts a loadingTask, and every swipe goes through
 * refreshAll to start a new one. Each task shows the loading view and empties the list on the UI
 * thread. It then calls Classement.getClassementList on a worker thread with the match's
 * getDep_id, fills myDataset and shows either the list or the no-internet view. The match has to
 * be given to setvariable before the view is created for the first load to use it.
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
import com.LanroDor.adapters.ClassementAdapter;
import com.LanroDor.models.Classement;
import com.LanroDor.models.MatchGame;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class MatchClassement extends Fragment {

    private Typeface typeFace;

    /**
     * Only getDep_id is read from it, when the worker builds the request, so a match set later
     * applies from the next load.
     */
    MatchGame matchgame = new MatchGame();

    public void setvariable(MatchGame matchgame){
        this.matchgame = matchgame;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private myStaggeredGridLayoutManager mLayoutManager;
    private ClassementAdapter mAdapter;
    private ArrayList<Classement> myDataset = new ArrayList<>();
    private LinearLayout loading;
    private LinearLayout nointernet;
    private Button btngo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_classement, container, false);

        // The font is read from assets each time the view is created, and a missing asset throws
        // here before any view is bound.
        typeFace=Typeface.createFromAsset(getActivity().getAssets(),"fonts/jff.ttf");

        loading = (LinearLayout) view.findViewById(R.id.loading);
        nointernet = (LinearLayout) view.findViewById(R.id.nointernet);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                view.findViewById(R.id.swipeRefreshLayout);

        try {

            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new ClassementAdapter(myDataset, getActivity(), 0);
            mRecyclerView.setAdapter(mAdapter);
        }catch (Exception err){err.printStackTrace();}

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
     * Old rows are removed and the adapter told before the new load starts. execute() runs
     * onPreExecute on this same thread, which clears the list a second time.
     */
    public void refreshAll(){
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }

    /**
     * A fresh task is made for each load since an AsyncTask runs only once, so its error flag and
     * rows begin empty every time.
     */
    private class loadingTask extends AsyncTask<String, Integer, String> {
        private boolean error = false;
        private ArrayList<Classement> rows = new ArrayList<>();

        /**
         * Runs on the UI thread before the worker. The list is hidden during the load, and the
         * recycled view pool is emptied so no view bound to an old row is reused.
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
                jParam.put("is_android", "1");
                // The match's getDep_id is the only id sent, under the key dep_id, and no item
                // type goes with it.
                jParam.put("dep_id", matchgame.getDep_id());

                Log.e("params",jParam.toString());

                // Rows are gathered on the worker thread and handed to the list in onPostExecute.
                for (Classement item : Classement.getClassementList(getContext(),jParam)) {
                    rows.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // An exception anywhere in the try sets error, even one raised partway through the
                // loop. Rows added before it are still shown.
                error = true;

            }
            return null;
        }
        protected void onPostExecute(String result) {
            // The last load replaces any other.
            myDataset.clear();
            myDataset.addAll(rows);
            // Rows decide what is visible. Any row shows the list and hides the no-internet view.
            // None with an error shows that view. None without an error only hides the list.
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
            // The swipe indicator is stopped on every load, swipe-started or not, before the
            // loading view is hidden.
            mSwipeRefreshLayout.setRefreshing(false);
            loading.setVisibility(View.GONE);
        }
    }

}
