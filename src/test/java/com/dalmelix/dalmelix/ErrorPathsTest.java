package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalmelix.dalmelix.activity.NewsActivity;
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

    private Activity news() {
        return Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("PARAM1", 0)).setup().get();
    }

    @Test
    public void offlineListSaysSoAndSendsNothing() throws Exception {
        SchoolServer server = TestSupport.startServer();
        try {
            TestSupport.signIn(0);
            Context context = RuntimeEnvironment.getApplication();
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Activity news = news();
            Screens.settle();
            assertEquals("Please check your internet connection!", Screens.text(news, R.id.tv_empty));
            assertNull(ShadowToast.getLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerIsToldAsAConnectionError() throws Exception {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn(0);
        server.stop();
        news();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marksLoseOnlyTrailingZeros() {
        assertEquals("45", Utils.getRemovedZero("45.00"));
        assertEquals("45.5", Utils.getRemovedZero("45.50"));
        assertEquals("450", Utils.getRemovedZero("450"));
        assertEquals("AB", Utils.getRemovedZero("AB"));
    }
}
