/*
 * Shows the classement rows for one Dep passed as the "dep" intent extra, with the Dep name as
 * header. onCreate builds a single-column RecyclerView over myDataset and starts a loadingTask.
 * The task sends a JSON object holding is_android and the Dep id to Classement.getClassementList
 * off the UI thread. It then replaces myDataset's contents on the UI thread and toggles the
 * loading, list and no-internet views. After the first load starts, an analytics screen view named
 * after the Dep is sent, and swipe-to-refresh reloads through refreshAll.
 */
package com.LanroDor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LanroDor.adapters.ClassementAdapter;
import com.LanroDor.models.Classement;
import com.LanroDor.models.Dep;
import com.LanroDor.tools.AnalyticsApplication;
import com.LanroDor.tools.myStaggeredGridLayoutManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONObject;

public class DepClassementACtivity extends AppCompatActivity {

	private Typeface typeFace;

	private RecyclerView mRecyclerView;
	private myStaggeredGridLayoutManager mLayoutManager;
	private ClassementAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Shared with the adapter; only cleared and refilled in place, followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Classement> myDataset = new ArrayList<Classement>();
	private LinearLayout loading;
	private LinearLayout nointernet;

	Dep dep = new Dep();

	private Button btngo;
	private TextView textheader;
	private ImageButton btnback;
	/**
	 * Counts rows added across every load; it is incremented on the background thread and never
	 * reset, so it keeps growing over refreshes.
	 */
	private int loop=0;

	Tracker t;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dep_classement_activity);

		try {
			// An extra of another type throws ClassCastException, which is caught, so dep keeps
			// its default new Dep().
			dep = (Dep) getIntent().getSerializableExtra("dep");

		} catch (Exception e) {
		}


		// Created before the header is filled so the font can be applied to it.
		typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/jff.ttf");

		loading = (LinearLayout) findViewById(R.id.loading);

		btnback = (ImageButton)findViewById(R.id.btnback);
		nointernet = (LinearLayout) findViewById(R.id.nointernet);

		textheader = (TextView) findViewById(R.id.textheader);

		try {
			// If dep is null the header keeps its layout text and the exception is
			// swallowed.
			textheader.setText(dep.getDep_name());
			textheader.setTypeface(typeFace);
		} catch (Exception e) {
		}



		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewList);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

		try {
			// One span, vertical, gives a single-column list.
			mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

			mRecyclerView.setLayoutManager(mLayoutManager);

			mAdapter = new ClassementAdapter(myDataset, getActivity(),0);
			mRecyclerView.setAdapter(mAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}


		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshAll();
					}
				});

		// Started before the analytics block, so an analytics failure cannot delay or prevent the
		// load.
		new loadingTask().execute();


		//analytics start
		try {
			AnalyticsApplication application = (AnalyticsApplication) getApplication();
			t = application
					.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
			// With a null dep this throws before send, so no hit is sent and the exception is
			// swallowed.
			t.setScreenName("Details match: " + dep.getDep_name());
			t.send(new HitBuilders.AppViewBuilder().build());

		} catch (Exception e) {

		}
		//analytics end


	}


	/**
	 * Clears the list at once, then starts a new task; overlapping refreshes each run their own
	 * task.
	 */
	public void refreshAll() {
		myDataset.clear();
		mAdapter.notifyDataSetChanged();
		new loadingTask().execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each instance owns its rows and error flag, so a new one is made per load.
	 */
	private class loadingTask extends AsyncTask<String, Integer, String> {
		private boolean error = false;
		private ArrayList<Classement> rows = new ArrayList<Classement>();

		@Override
		protected void onPreExecute() {

			loading.setVisibility(View.VISIBLE);
			try {
				myDataset.clear();
				// Clearing the pool stops view holders built for old rows from being reused.
				mRecyclerView.getRecycledViewPool().clear();
				mAdapter.notifyDataSetChanged();
				mRecyclerView.setVisibility(View.GONE);
			} catch (Exception e) {
			}

		}

		@Override
		protected String doInBackground(String... arg0) {



			try {


				JSONObject jsonObj = new JSONObject();

				jsonObj.put("is_android", "1");

				// A null dep, from a missing "dep" extra, throws here. The catch marks the
				// load as failed.
				jsonObj.put("dep_id", dep.getDep_id());



				// An exception partway through stops the loop; rows keeps what was already added,
				// and error is set.
				for (Classement ms : Classement.getClassementList(getActivity(),jsonObj)) {
					rows.add(ms);
					loop++;
				}


			} catch (Exception e) {
				e.printStackTrace();
				error = true;
			}

			// The returned string is unused; results travel in rows and error.
			return null;
		}


		@Override
		protected void onPostExecute(String result) {


			// Rows are handed to the list here, on the UI thread; the last load replaces any other.
			myDataset.clear();
			myDataset.addAll(rows);
			// Empty with error shows the no-internet panel; empty without error only hides the
			// list; any rows show it and hide the panel.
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
			// Stops the swipe spinner whatever started the load.
			mSwipeRefreshLayout.setRefreshing(false);


			loading.setVisibility(View.GONE);
		}

	}



	/**
	 * Lets inner classes pass this activity as the Context.
	 */
	private Activity getActivity() {
		return this;
	}

}
