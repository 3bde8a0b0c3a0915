/*
 * Launch tests for MainActivity. The first checks the toolbar title, the two pager tabs holding
 * LastNews and Programme, the feed's first row, and the toolbar items that open ListCatActivity
 * and ClassementActivity, with type 0 for standings and 1 for scorers. The second runs a local
 * HttpServer and points DAO.baseUrl at it to record the addUser.php request carrying the Firebase
 * token. It then checks that recreating the activity leaves exactly one such request.
 */
package com.LanroDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.LanroDor.data.DAO;
import com.LanroDor.fragments.LastNews;
import com.LanroDor.fragments.Programme;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainActivityShowsNewsAndMatchesAndItsMenuOpensScreens() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("آخر الأخبار", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("المباريات", pager.getAdapter().getPageTitle(1).toString());
        // The test expects the fragment manager to list the news tab first and the matches tab
        // second.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof LastNews);
        assertTrue(tabs.get(1) instanceof Programme);

        RecyclerView list = pager.findViewById(R.id.recyclerviewList);
        // The news list loads asynchronously, so the test waits for at least one item before
        // reading row 0.
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Stub.title(25), Stub.text(Stub.row(list, 0), R.id.titlenews));

        assertEquals(ListCatActivity.class.getName(), tap(activity, toolbar, R.id.cats).getComponent().getClassName());
        Intent standings = tap(activity, toolbar, R.id.classement);
        assertEquals(ClassementActivity.class.getName(), standings.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, standings.getIntExtra("type", -1));
        Intent scorers = tap(activity, toolbar, R.id.butteurs);
        assertEquals(ClassementActivity.class.getName(), scorers.getComponent().getClassName());
        assertEquals(1, scorers.getIntExtra("type", -1));
    }

    /**
     * Asserts that the menu handled the item, then returns the intent it started, or null if it
     * started none.
     */
    private static Intent tap(MainActivity activity, Toolbar toolbar, int item) {
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theDeviceTokenIsRegisteredOncePerLaunch() throws Exception {
        // A CopyOnWriteArrayList is used because the server's handler thread appends while the
        // test thread reads.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().toString());
            // Every request gets a 200 reply with the four-byte body null; 4 is that body's
            // length.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        server.start();
        String baseUrl = DAO.baseUrl;
        try {
            DAO.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            String expected = "/addUser.php?fcm=" + FirebaseInstanceId.getInstance().getToken();
            Wait.until(() -> calls.contains(expected));
            // recreate builds a new activity instance through the lifecycle; settle gives any
            // second registration time to arrive before the requests are counted.
            controller.recreate();
            Wait.settle();
            assertEquals(1, calls.stream().filter(c -> c.startsWith("/addUser.php")).count());
        } finally {
            // Restores the static base URL and stops the server even if the test failed.
            DAO.baseUrl = baseUrl;
            server.stop(0);
        }
    }
}
