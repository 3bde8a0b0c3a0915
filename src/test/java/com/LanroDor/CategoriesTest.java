/*
 * Walks from the categories grid to one category's news. ListCatActivity must show a two-span grid
 * of three rows named after the stub's "cats" items 1 to 3. Tapping the first row opens
 * NewssourceActivity with the category name as "namesource" and its id as "cat". That screen
 * titles its toolbar with the name, has no ban item and lists the category's news in a set order.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * News ids expected in row order in category 1's list: 25 down to 1 in steps of 3, nine rows
     * in all.
     */
    private static final int[] CAT_1 = {25, 22, 19, 16, 13, 10, 7, 4, 1};

    @Test
    public void theCategoriesGridOpensACategorysNews() throws Exception {
        ListCatActivity activity = Robolectric.setupActivity(ListCatActivity.class);
        RecyclerView grid = activity.findViewById(R.id.sourcesListRecyclerView);
        Stub.rows(grid, 1);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(Stub.item("cats", i + 1).getString("name"), Stub.text(Stub.row(grid, i), R.id.catname));
        }

        Stub.row(grid, 0).findViewById(R.id.cview).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        String name = Stub.item("cats", 1).getString("name");
        assertEquals(NewssourceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(name, open.getStringExtra("namesource"));
        // The category id travels as a string, "1" for the first item.
        assertEquals("1", open.getStringExtra("cat"));

        NewssourceActivity news = Robolectric.buildActivity(NewssourceActivity.class, open).setup().get();
        Toolbar toolbar = news.findViewById(R.id.source_toolbar);
        assertEquals(name, toolbar.getTitle().toString());
        assertNull(toolbar.getMenu().findItem(R.id.bansource)); // a category can't be banned
        RecyclerView list = news.findViewById(R.id.recyclerviewList);
        Stub.rows(list, 1);
        for (int i = 0; i < CAT_1.length; i++) {
            assertEquals(Stub.title(CAT_1[i]), Stub.text(Stub.row(list, i), R.id.titlenews));
        }
        // The count is read only after Wait.settle, so a load still running has finished; the list
        // must then hold exactly the nine expected rows and no more.
        Wait.settle();
        assertEquals(CAT_1.length, list.getAdapter().getItemCount());
    }
}
