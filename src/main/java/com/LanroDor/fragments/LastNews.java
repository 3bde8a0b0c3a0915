/*
 * Shows a paged news list of one type with pull-to-refresh. loadingTask fetches the first page by
 * passing 0 to News.getNewsList and replaces myDataset. When it ends, it attaches a scroll
 * listener whose onLoadMore starts a loadingMoreTask, which fetches the batch after lastId() and
 * appends it. Both tasks fetch on a worker thread and touch myDataset and the adapter only on the
 * UI thread. Extra News items with view type 1 are mixed in: one at index 1 after the first page,
 * and one ahead of each later non-empty batch.
 */
package com.LanroDor.fragments;

import android.content.Intent;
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

import com.LanroDor.MainActivity;
import com.LanroDor.R;
import com.LanroDor.adapters.NewsAdapter;
import com.LanroDor.models.News;
import com.LanroDor.tools.EndlessRecyclerViewScrollListener;
import com.LanroDor.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

public class LastNews extends Fragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private myStaggeredGridLayoutManager mLayoutManager;
    private NewsAdapter mAdapter;
    private ArrayList<News> myDataset = new ArrayList<>();
    private View loading;
    private LinearLayout nointernet;
    private Button btngo;

    /**
     * Private and set only through setvariable. It is passed as the second argument to
     * News.getNewsList for the first page and for every later batch.
     */
    private int type = 0;

    public void setvariable(int type){
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lastnews, container, false);

        loading = view.findViewById(R.id.loading);
        nointernet = (LinearLayout) view.findViewById(R.id.nointernet);
        // Starts MainActivity with a new Intent; it does not rerun this fragment's load.
        btngo = (Button) view.findViewById(R.id.btngo);
        btngo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), MainActivity.class);
                startActivity(in);
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewList);
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                view.findViewById(R.id.swipeRefreshLayout);

        try {

            mLayoutManager = new myStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new NewsAdapter(myDataset, getActivity(), 0);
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
     * Empties the list and notifies right away. execute() then runs onPreExecute on this thread,
     * which clears again and shows the loading view.
     */
    public void refreshAll(){
        myDataset.clear();
        mAdapter.notifyDataSetChanged();
        new loadingTask().execute();
    }
    /**
     * Gives the id of the last row, which is sent with each later batch. If the last row has id
     * 37, the next request passes 37. On an empty list get(-1) throws, and the catch returns 0,
     * the same value the first page sends.
     */
    public int lastId(){
        try {
            return myDataset.get(myDataset.size() - 1).getId();
        }catch (Exception e){
            return 0;
        }

    }
    private class loadingTask extends AsyncTask<String, Integer, String> {
        private boolean error = false;
        private ArrayList<News> rows = new ArrayList<>();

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
                for (News item : News.getNewsList(getContext(),type,0)) {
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

            // Paging is hooked up only after a first page has finished loading, so onLoadMore
            // never starts before it. A refresh replaces the earlier listener.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    new loadingMoreTask().execute();
                }
            });

            // Inserting at index 1 needs at least one row. With 10 rows the extra item goes
            // second, making 11. With an empty list add throws, the catch skips the item and the
            // list stays empty.
            try {
                News item = new News();
                item.setViewType(1);
                myDataset.add(1,item);
            } catch (Exception err){}

            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one further batch to what is shown. It does not clear myDataset, change the loading
     * or no-internet views, or set an error flag.
     */
    private class loadingMoreTask extends AsyncTask<String, Integer, String> {

        boolean adAds = false;
        private ArrayList<News> rows = new ArrayList<>();
        protected void onPreExecute() {
            // adAds belongs to this instance and starts false, so each batch gets its own extra
            // item.
            adAds = false;
        }

        protected String doInBackground(String... params) {
            try {
                // lastId() is called from the worker thread and reads the last row as it stands
                // when this fetch begins.
                for (News item : News.getNewsList(getContext(),type,lastId())) {
                    // The extra item goes before the batch's first row, and only if the batch has
                    // rows. A batch of 10 adds 11 items; an empty batch adds none.
                    if (!adAds){
                        adAds = true;
                        News itemad = new News();
                        itemad.setViewType(1);
                        rows.add(itemad);
                    }

                    rows.add(item);
                }
            } catch (Exception e) {

            }
            return null;
        }
        protected void onPostExecute(String result) {
            // Rows are appended after everything already shown, including the index-1 item from
            // the first page. If the fetch threw midway, the rows gathered before the throw are
            // still appended.
            myDataset.addAll(rows);
            try {
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            } catch (Exception e){}
        }
    }

}
