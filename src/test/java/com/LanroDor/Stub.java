package com.LanroDor;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The stub server's data (stubs/data.json), its live answers, and list rows as shown. */
public class Stub {
    public static final String API = "http://news-api.example/api/sportnewsar/";
    private static JSONObject data;

    public static JSONObject data() throws Exception {
        if (data == null) {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        }
        return data;
    }

    /** Item id (1-based) of a list in data.json: "news", "sources", "cats". */
    public static JSONObject item(String list, int id) throws Exception {
        return data().getJSONArray(list).getJSONObject(id - 1);
    }

    public static String title(int newsId) throws Exception {
        return item("news", newsId).getString("title");
    }

    public static String get(String call) throws Exception {
        try (InputStream in = new URL(API + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's current list card of a news item (likes, shares, comments counted so far). */
    public static JSONObject card(int newsId) throws Exception {
        return new JSONArray(get("loadnews.php?type=0&last=" + (newsId + 1))).getJSONObject(0);
    }

    /** Waits for a list to hold at least n rows, and lets the looper run a little more. */
    public static void rows(RecyclerView list, int n) throws Exception {
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        Wait.settle();
    }

    /**
     * The row at a position, scrolled into view as a user would, a little below the top (an empty,
     * never filled ad row right at the top edge would count as scrolled out).
     */
    public static View row(RecyclerView list, int pos) {
        ((StaggeredGridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(pos, 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the list under root is shown with n rows, and returns it. */
    public static RecyclerView shown(View root, int n) throws Exception {
        RecyclerView list = root.findViewById(R.id.recyclerviewList);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** Swipes the list under root twice, the second while the first load runs: its n rows come once. */
    public static void refreshTwice(View root, int n) throws Exception {
        SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(root.findViewById(R.id.swipeRefreshLayout), "mListener");
        swipe.onRefresh();
        swipe.onRefresh();
        RecyclerView list = shown(root, n);
        Wait.settle();
        assertEquals(n, list.getAdapter().getItemCount());
    }
}
