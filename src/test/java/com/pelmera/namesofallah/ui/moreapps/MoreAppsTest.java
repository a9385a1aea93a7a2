/*
 * Robolectric tests of MoreAppsActivity against a local MoreAppsServer that each test gets fresh
 * in setUp and that tearDown stops. The activity finds the server through the more_apps.url system
 * property. Each test opens the screen, waits for the progress bar to go, and then checks the
 * outcome: the app list, the intent a download button starts, or a snackbar. The error tests also
 * check that the list never got an adapter.
 */
package com.pelmera.namesofallah.ui.moreapps;

import static com.pelmera.namesofallah.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmera.namesofallah.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import moreapps.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The more-apps screen against the server replacement in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Replaced in aFailedConnectionHidesTheProgress after that test stops it, so tearDown still
     * has a server to stop.
     */
    private MoreAppsServer server;

    @Before
    public void setUp() throws Exception {
        server = new MoreAppsServer();
        // The activity reaches this server through this property.
        // anHttpErrorHidesTheProgressAndSaysSomethingWentWrong overrides it with another address.
        System.setProperty("more_apps.url", server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Cleared so a URL set by one test, as in the 404 test, cannot reach the next test.
        System.clearProperty("more_apps.url");
    }

    /**
     * Waits for the design library's snackbar text view to exist, because the snackbar appears
     * only after the request's outcome is known, and then returns its text.
     */
    private static String snackbar(MoreAppsActivity activity) throws Exception {
        idleUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /**
     * Splits create from the later lifecycle steps so the progress bar can be seen while the
     * request is still pending. It returns only once the progress is GONE, which the success,
     * HTTP-error and failed-connection tests all expect.
     */
    private static MoreAppsActivity openAndWait() throws Exception {
        ActivityController<MoreAppsActivity> controller = Robolectric.buildActivity(MoreAppsActivity.class).create();
        MoreAppsActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb).getVisibility());
        controller.start().resume().visible();
        idleUntil(() -> activity.findViewById(R.id.pb).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void listsTheServersAppsInItsOrderWithTheirIcons() throws Exception {
        MoreAppsActivity activity = openAndWait();
        ListView list = activity.findViewById(R.id.listView);
        // The server's four apps for this store type, and the names below must come in the order
        // the server sent them.
        assertEquals(4, list.getAdapter().getCount());
        String[] names = {"Qibla Compass", "Daily Duas", "Prayer Times", "Tasbih Counter"};
        for (int i = 0; i < names.length; i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // that are not laid out on screen are checked too.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        // A laid-out child row, which exists only after visible() in openAndWait.
        View first = list.getChildAt(0);
        assertEquals("Find the direction of the Qibla", ((TextView) first.findViewById(R.id.tv_info)).getText().toString());
        ImageView icon = first.findViewById(R.id.img_icon);
        // The icon is fetched from the server's /icons/ path after the row is shown, so the test
        // waits for the image view to hold a bitmap 32 pixels wide.
        idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32);
    }

    @Test
    public void downloadOpensTheAppsLink() throws Exception {
        MoreAppsActivity activity = openAndWait();
        ListView list = activity.findViewById(R.id.listView);
        // Row 1 is "Daily Duas", whose link is expected as the ACTION_VIEW data.
        list.getChildAt(1).findViewById(R.id.btn_download).performClick();
        // Robolectric records started intents instead of launching them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.duas", intent.getDataString());
    }

    @Test
    public void withNoNetworkNoRequestIsMadeAndASnackbarSaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the activity treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // setup() runs the whole lifecycle at once. openAndWait is not used because it expects the
        // progress to show first.
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals("Internet connection is not available.", snackbar(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void anHttpErrorHidesTheProgressAndSaysSomethingWentWrong() throws Exception {
        // A server with no more-apps page answers 404.
        HttpServer noApps = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noApps.start();
        // A server with no contexts answers 404 to every path. Port 0 lets the system pick a free
        // port.
        System.setProperty("more_apps.url", "http://" + noApps.getAddress().getHostString() + ":" + noApps.getAddress().getPort() + "/");
        MoreAppsActivity activity = openAndWait();
        // Stopped with no delay once the screen has settled.
        noApps.stop(0);
        assertEquals("Something went wrong. Please try again.", snackbar(activity));
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void aFailedConnectionHidesTheProgress() throws Exception {
        // With the server stopped the connection is refused, and only the missing adapter is
        // asserted, not a snackbar.
        server.stop();
        MoreAppsActivity activity = openAndWait();
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
        server = new MoreAppsServer();
    }
}
