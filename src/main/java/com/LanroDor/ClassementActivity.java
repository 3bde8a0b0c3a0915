/*
 * Shows a list of Dep entries fetched by Dep.getDepList, with a header chosen by the "type" intent
 * extra. onCreate sends an analytics screen view, reads type and passes it to the DepAdapter. It
 * then starts a loadingTask that fetches rows off the UI thread and swaps them into myDataset on
 * the UI thread. Swipe-to-refresh and the btngo button both go through refreshAll to reload.
 * Analytics and header failures are swallowed, so they never stop the list from loading.
 */
package com.LanroDor;

import android.app.Activity;
import android.content.Intent;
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

import com.LanroDor.adapters.DepAdapter;
import com.LanroDor.models.Dep;
import com.LanroDor.tools.AnalyticsApplication;
import com.LanroDor.tools.myStaggeredGridLayoutManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class ClassementActivity extends AppCompatActivity {


	private RecyclerView mRecyclerView;
	private myStaggeredGridLayoutManager mLayoutManager;
	private DepAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Shared with the adapter; it is cleared and refilled in place, then announced with
	 * notifyDataSetChanged.
	 */
	private ArrayList<Dep> myDataset = new ArrayList<Dep>();
	private View loading;
	private LinearLayout nointernet;
	private ImageButton btnback;
	private Button btngo;

	Tracker t;


	private TextView textheader;

	/**
	 * Defaults to 0; any other value selects the second header.
	 */
	private int type = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classement);


		Intent intent_info = getIntent();

		loading = findViewById(R.id.loading);
		btnback = (ImageButton)findViewById(R.id.btnback);
		nointernet = (LinearLayout) findViewById(R.id.nointernet);

		textheader=(TextView) findViewById(R.id.textheader);

		btngo = (Button) findViewById(R.id.btngo);
		// Gives a manual retry path identical to a swipe refresh.
		btngo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				refreshAll();
			}
		});


		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});



		// If the application is not an AnalyticsApplication or the tracker fails, the exception is
		// caught and no hit is sent.
		try {
			//analytics start
			AnalyticsApplication application = (AnalyticsApplication) getApplication();
			t = application
					.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
			t.setScreenName("Classement ");
			t.send(new HitBuilders.AppViewBuilder().build());
			//analytics end

		} catch (Exception e) {

		}

		try {
			// getIntExtra returns 0 when the extra is absent, so a plain launch shows the first
			// header.
			type =intent_info.getIntExtra("type",0);

			// Example: type 0 sets the first header; type 1, or 5, sets the second.
			if(type==0)
			{
				textheader.setText("ترتيب البطولات");

			}
			else{

				textheader.setText("ترتيب الهدافين");

			}


		}
		catch (Exception e) {
		}


		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewList);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

		try {
			mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

			mRecyclerView.setLayoutManager(mLayoutManager);

			// Must run after type is read above, since the adapter receives it at construction.
			mAdapter = new DepAdapter(myDataset, getActivity(),type);
			mRecyclerView.setAdapter(mAdapter);

		} catch (Exception e) {
		}



		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshAll();
					}
				});


		// Initial load; later ones come from refreshAll.
		new loadingTask().execute();

	}


	/**
	 * Clears visible rows at once, then starts a new task; overlapping taps or swipes each start
	 * their own task.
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
	 * Each instance holds its own rows and error flag, so one is created per load.
	 */
	private class loadingTask extends AsyncTask<String, Integer, String> {
		private boolean error = false;
		private ArrayList<Dep> rows = new ArrayList<Dep>();

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
			try {
				myDataset.clear();
				// Dropping pooled holders keeps views built for old rows from being reused.
				mRecyclerView.getRecycledViewPool().clear();
				mAdapter.notifyDataSetChanged();
				mRecyclerView.setVisibility(View.GONE);
			} catch (Exception e) {
			}

		}

		@Override
		protected String doInBackground(String... arg0) {


			try {

				// Takes only the context, so the list does not depend on type or any intent data.
				for (Dep ms : Dep.getDepList(getActivity())) {
					rows.add(ms);
				}


			} catch (Exception e) {
				e.printStackTrace();
				// Marks the load as failed; rows keeps whatever was added before the exception.
				error = true;
			}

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

			// Stops the swipe spinner whether or not a swipe started this load.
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
