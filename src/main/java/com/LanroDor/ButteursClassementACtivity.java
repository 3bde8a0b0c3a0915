/*
 * Shows the Butteurs rows for one Dep, which arrives as the "dep" intent extra and whose name
 * becomes the header. onCreate wires a single-column RecyclerView to myDataset and starts a
 * loadingTask. The task fetches rows off the UI thread using a JSON request built from the Dep id.
 * It then swaps the rows into myDataset and toggles the loading, list and no-internet views. A
 * swipe-to-refresh gesture calls refreshAll, which starts another load the same way.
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

import com.LanroDor.adapters.ButteursAdapter;
import com.LanroDor.models.Butteurs;
import com.LanroDor.models.Dep;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class ButteursClassementACtivity extends AppCompatActivity {

	private Typeface typeFace;

	private RecyclerView mRecyclerView;
	private myStaggeredGridLayoutManager mLayoutManager;
	private ButteursAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Handed to the adapter at construction; the list is only ever cleared and refilled in place
	 * and then announced with notifyDataSetChanged, never replaced.
	 */
	private ArrayList<Butteurs> myDataset = new ArrayList<Butteurs>();
	private LinearLayout loading;
	private LinearLayout nointernet;

	Dep dep = new Dep();

	private Button btngo;
	private TextView textheader;
	private ImageButton btnback;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_butteurs_classement_activity);

		try {
			// getSerializableExtra returns null when the "dep" extra is absent, so dep can
			// end up null here instead of keeping the default Dep.
			dep = (Dep) getIntent().getSerializableExtra("dep");

		} catch (Exception e) {
		}


		// Loaded before the header is set so the custom font can be applied to it.
		typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/jff.ttf");

		loading = (LinearLayout) findViewById(R.id.loading);
		nointernet = (LinearLayout) findViewById(R.id.nointernet);

		textheader = (TextView) findViewById(R.id.textheader);


		btnback = (ImageButton)findViewById(R.id.btnback);

		try {
			textheader.setText(dep.getDep_name());
			textheader.setTypeface(typeFace);
		} catch (Exception e) {
		}
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewList);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		try {
			// One span in vertical orientation gives a plain single-column list.
			mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

			mRecyclerView.setLayoutManager(mLayoutManager);

			mAdapter = new ButteursAdapter(myDataset, getActivity(),0);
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





		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});



		// Initial load; later loads come only from refreshAll.
		new loadingTask().execute();
	}


	/**
	 * Empties the list at once so stale rows vanish before the new task's onPreExecute runs; each
	 * call starts a separate task.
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
	 * Each run keeps its own rows and error flag, so a fresh instance is needed per load.
	 */
	private class loadingTask extends AsyncTask<String, Integer, String> {
		private boolean error = false;
		/**
		 * Filled on the background thread and kept apart from myDataset until onPostExecute runs
		 * on the UI thread.
		 */
		private ArrayList<Butteurs> rows = new ArrayList<Butteurs>();

		@Override
		protected void onPreExecute() {

			loading.setVisibility(View.VISIBLE);
			try {
				myDataset.clear();
				// Dropping pooled view holders stops views built for old rows from being reused.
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

				// A null dep throws here. The catch below turns it into a failed load and
				// shows the no-internet panel.
				jsonObj.put("item_id", dep.getDep_id());

				jsonObj.put("item_type", "dep");

				// Any exception from the fetch, including a failed request, ends the loop and sets
				// error, so rows may hold only part of the data.
				for (Butteurs ms : Butteurs.getButteursList(getActivity(),jsonObj)) {
					rows.add(ms);

				}


			} catch (Exception e) {
				e.printStackTrace();
				error = true;
			}

			// The result string is unused; outcome travels in rows and error.
			return null;
		}


		@Override
		protected void onPostExecute(String result) {
			// Rows are handed to the list here, on the UI thread; the last load replaces any other.
			myDataset.clear();
			myDataset.addAll(rows);
			// Three outcomes: empty with error shows the no-internet panel; empty without error
			// just hides the list; any rows show the list and hide the panel.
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
			// Stops the swipe spinner on every finish, whether or not a swipe started the load.
			mSwipeRefreshLayout.setRefreshing(false);


			loading.setVisibility(View.GONE);
		}

	}



	/**
	 * Lets the inner task and listeners pass this activity where a Context or Activity is needed.
	 */
	private Activity getActivity() {
		return this;
	}

}
