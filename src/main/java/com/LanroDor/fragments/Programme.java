/*
 * Lists the matches for one day with pull-to-refresh and buttons for yesterday, today and
 * tomorrow. Each button sets currentDate and calls refreshAll, which starts a loadingTask. The
 * task sends the date and type to MatchGame.getMatchList on a worker thread, then replaces
 * myDataset on the UI thread and inserts an extra MatchGame with view type 1 at index 1.
 * currentDate is the state the buttons and the loads share, and each load reads it when its worker
 * runs. A screen view is sent to Google Analytics each time the view is created.
 */
package com.LanroDor.fragments;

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
import android.widget.TextView;

import com.LanroDor.R;
import com.LanroDor.adapters.MatchGameAdapter;
import com.LanroDor.models.MatchGame;
import com.LanroDor.tools.AnalyticsApplication;
import com.LanroDor.tools.myStaggeredGridLayoutManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Programme extends Fragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private myStaggeredGridLayoutManager mLayoutManager;
    private MatchGameAdapter mAdapter;
    private ArrayList<MatchGame> myDataset = new ArrayList<>();
    private View loading;
    private LinearLayout nointernet;
    private Button btngo;
    private TextView yesterday,tomorrow,today;
    /**
     * The day being shown, as a dd/MM/yyyy string. It starts as today when the view is created,
     * and only the three day buttons change it; btngo and a swipe reload the same day.
     */
    private String currentDate;

    /**
     * Private with no setter, so every load passes 0 as the type.
     */
    private int type = 0;


    /**
     * Stays null if the tracker setup below throws.
     */
    Tracker t;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_programme, container, false);

        loading = view.findViewById(R.id.loading);
        nointernet = (LinearLayout) view.findViewById(R.id.nointernet);

        yesterday = (TextView) view.findViewById(R.id.yesterday);
        tomorrow = (TextView) view.findViewById(R.id.tomorrow);
        today = (TextView) view.findViewById(R.id.today);

        // SimpleDateFormat uses the device's default time zone, so this is the device's local day,
        // two-digit day first, then month, then four-digit year.
        currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        btngo = (Button) view.findViewById(R.id.btngo);
        btngo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAll();
            }
        });

        // Yesterday and tomorrow are counted from now, not from currentDate. Tapping tomorrow
        // twice still shows tomorrow, not the day after it.
        yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate = getYesterdayDateString();
                refreshAll();
            }
        });
        tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate = getTomorrow();
                refreshAll();
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate = getToday();
                refreshAll();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                view.findViewById(R.id.swipeRefreshLayout);

        try {

            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new MatchGameAdapter(myDataset, getActivity(), 0);
            mRecyclerView.setAdapter(mAdapter);

        }catch (Exception err){}

        try {
            // If the application is not an AnalyticsApplication, the cast throws and the catch
            // skips tracking; the list still loads.
            AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
            t = application.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
            t.setScreenName("List Matchs");
            t.send(new HitBuilders.AppViewBuilder().build());

        } catch (Exception e){}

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
     * Old matches are cleared and the adapter told at once, then execute() runs onPreExecute on
     * this thread, which shows the loading view.
     */
    public void refreshAll(){
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }

    private class loadingTask extends AsyncTask<String, Integer, String> {
        private boolean error = false;
        private ArrayList<MatchGame> rows = new ArrayList<>();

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
                // currentDate is read here on the worker thread, so the request carries whatever
                // day was set when the fetch began.
                jParam.put("date", currentDate);

                Log.e("params",jParam.toString());

                for (MatchGame item : MatchGame.getMatchList(getContext(),type,jParam)) {

                    rows.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();

                error = true;

            }
            return null;
        }
        protected void onPostExecute(String result) {
            // Rows are handed to the list here, on the UI thread; the day asked for last wins.
            myDataset.clear();
            myDataset.addAll(rows);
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
            mSwipeRefreshLayout.setRefreshing(false);

            // Inserting at index 1 needs at least one row. With 5 matches the extra item goes
            // second, making 6. With no matches add throws, the catch skips it and the list stays
            // empty.
            try {
                MatchGame item = new MatchGame();
                item.setViewType(1);
                myDataset.add(1,item);
            } catch (Exception err){}

            loading.setVisibility(View.GONE);
        }
    }

    private String getYesterdayDateString() {

        // 1000*60*60*24 is int arithmetic giving 86,400,000 ms, well under Integer.MAX_VALUE. It
        // is then widened to long and subtracted from the current time.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis()-1000*60*60*24));

    }
    private String getTomorrow() {

        // Steps one day forward from now by the same 86,400,000 ms and uses the same pattern as
        // currentDate.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis()+1000*60*60*24));

    }
    private String getToday() {

        // Formats the current instant. After midnight this gives the new day, while the value set
        // in onCreateView stays on the day the screen opened.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis()));

    }
}
