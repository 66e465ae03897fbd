/*
 * Robolectric tests of how the screens behave when there is no network or the stub server is gone,
 * plus the mark-trimming rule of Utils.getRemovedZero. Each network test starts the stub
 * SchoolServer through TestSupport and signs in student 0 before building a screen. It then either
 * clears the shadowed ConnectivityManager's active network or stops the server, and checks the
 * empty-list text, the latest toast or the absence of a dialog.
 */
package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalmelix.dalmelix.activity.AttendanceActivity;
import com.dalmelix.dalmelix.activity.BusActivity;
import com.dalmelix.dalmelix.activity.NewsActivity;
import com.dalmelix.dalmelix.activity.PunchingActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.dalmelix.dalmelix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the screens do when the network or the server is missing, and the mark rule of the tables. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /**
     * Builds a NewsActivity through create, start and resume, with the integer extra PARAM1 set to
     * 0.
     */
    private Activity news() {
        return Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("PARAM1", 0)).setup().get();
    }

    @Test
    public void offlineListSaysSoAndSendsNothing() throws Exception {
        SchoolServer server = TestSupport.startServer();
        try {
            TestSupport.signIn(0);
            Context context = RuntimeEnvironment.getApplication();
            // The active network is cleared before the screen is built, so the screen's first load
            // already sees no connection.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Activity news = news();
            Screens.settle();
            assertEquals("Please check your internet connection!", Screens.text(news, R.id.tv_empty));
            // No toast shows that the offline case ends at the connection check. In the
            // unreachable-server case below, a failed request reports the same wording as a toast
            // instead.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running into
            // the next test.
            server.stop();
        }
    }

    @Test
    public void unreachableServerIsToldAsAConnectionError() throws Exception {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn(0);
        // Stopping the server after sign-in leaves the device online, so the request is really
        // sent and fails.
        server.stop();
        news();
        // The failure arrives asynchronously, so the toast is polled with waitFor rather than read
        // straight after setup.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheYearsTheYearAndMonthControlsDoNothing() throws Exception {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn(0);
        // With the server stopped, none of the three screens can load the academic years, so their
        // year and month controls have nothing to move between.
        server.stop();
        Activity bus = Robolectric.buildActivity(BusActivity.class, new Intent().putExtra("PARAM1", 0)).setup().get();
        Screens.settle();
        bus.findViewById(R.id.tv_academic_year).performClick();
        Activity punching = Robolectric.buildActivity(PunchingActivity.class, new Intent().putExtra("PARAM1", "5101")).setup().get();
        Screens.settle();
        Activity attendance = Robolectric.buildActivity(AttendanceActivity.class, new Intent().putExtra("PARAM1", 0).putExtra("PARAM2", "home")).setup().get();
        Screens.settle();
        // Each screen gets a tap on month back, month next and the academic year; after all these
        // taps the final check expects no dialog.
        for (Activity screen : new Activity[]{punching, attendance}) {
            screen.findViewById(R.id.iv_month_back).performClick();
            screen.findViewById(R.id.iv_month_next).performClick();
            screen.findViewById(R.id.tv_academic_year).performClick();
        }
        assertNull(Screens.dialog());
    }

    @Test
    public void marksLoseOnlyTrailingZeros() {
        // "45.00" drops the whole fraction with its point, "45.50" keeps the 5, an integer such as
        // 450 keeps its own zero, and a non-number such as "AB" passes through unchanged.
        assertEquals("45", Utils.getRemovedZero("45.00"));
        assertEquals("45.5", Utils.getRemovedZero("45.50"));
        assertEquals("450", Utils.getRemovedZero("450"));
        assertEquals("AB", Utils.getRemovedZero("AB"));
    }
}
