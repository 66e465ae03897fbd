/*
 * Checks the bus screen's route details, its links to the fee and receipt screens and its handoff
 * to registration. It also checks the about screen's update check, which compares the app's
 * version with the LatestVer in the student's details row. Each test opens its screen through
 * open(), which signs in the given student index, passes the same index as PARAM1 and waits with
 * settle. setUp and tearDown start and stop a stub server around each test, so edits to its rows
 * must come before open().
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.Screens.alert;
import static com.dalmelix.dalmelix.Screens.settle;
import static com.dalmelix.dalmelix.Screens.shown;
import static com.dalmelix.dalmelix.Screens.started;
import static com.dalmelix.dalmelix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalmelix.dalmelix.activity.AboutActivity;
import com.dalmelix.dalmelix.activity.BusActivity;
import com.dalmelix.dalmelix.activity.BusFeesPaidListActivity;
import com.dalmelix.dalmelix.activity.BusRegistrationActivity;
import com.dalmelix.dalmelix.activity.BusTermActivity;
import com.dalmelix.dalmelix.activity.UpdateAvailableActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The bus screen and the about screen's check for an update. */
@RunWith(RobolectricTestRunner.class)
public class BusAndAboutTest {

    /**
     * Message the update screen receives as PARAM1, both after the delayed check and on the badge
     * path.
     */
    private static final String UPDATE_MSG = "A new version of the app is available. Please update to continue.";
    private final Application app = RuntimeEnvironment.getApplication();
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, int student) throws Exception {
        // Signs in before building the screen, so the screen reads the same student whose index
        // goes in PARAM1.
        TestSupport.signIn(student);
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("PARAM1", student)).setup().get();
        settle();
        return activity;
    }

    @Test
    public void busShowsTheRouteAndTheFeeLinks() throws Exception {
        BusActivity bus = open(BusActivity.class, 0);
        // The scrolling message can arrive after the first settle, so the test polls until it is
        // shown.
        assertTrue(TestSupport.waitFor(() -> shown(bus, R.id.tv_scroll_msg)));
        assertEquals("Route 3 buses leave 10 minutes early on Saturdays.", text(bus, R.id.tv_scroll_msg));
        assertEquals("BUS", text(bus, R.id.tv_toolbar_title));
        assertEquals("Aarav Menon", text(bus, R.id.tv_student_name));
        assertEquals("2026-2027", text(bus, R.id.tv_academic_year));
        assertEquals("Route 2", text(bus, R.id.tv_bus_route));
        assertEquals("Lake View Junction", text(bus, R.id.tv_bus_point));
        assertEquals("AC", text(bus, R.id.tv_bus_type));
        assertEquals("07:40 AM", text(bus, R.id.tv_morning_time));
        assertEquals("04:10 PM", text(bus, R.id.tv_evening_time));
        assertTrue(shown(bus, R.id.ll_morning_time));
        assertTrue(shown(bus, R.id.ll_bus_fee_main));
        assertTrue(shown(bus, R.id.ll_bus_receipt_main));
        assertNull(alert());

        bus.findViewById(R.id.ll_bus_fee).performClick();
        // The fee link hands the student index on unchanged.
        assertEquals(0, started(bus, BusTermActivity.class).getIntExtra("PARAM1", -1));
        bus.findViewById(R.id.ll_bus_receipt).performClick();
        started(bus, BusFeesPaidListActivity.class);

        // The year before: a route without an evening time, and no fee or receipt.
        bus.findViewById(R.id.tv_academic_year).performClick();
        // Entry 1 of the year list is the year before, and the screen reloads its route for that
        // year.
        Screens.choose(1);
        assertEquals("Route 1", text(bus, R.id.tv_bus_route));
        assertTrue(shown(bus, R.id.ll_morning_time));
        // The evening row is hidden for a route without an evening time, while the morning row
        // stays.
        assertFalse(shown(bus, R.id.ll_evening_time));
        assertFalse(shown(bus, R.id.ll_bus_fee_main));
        assertFalse(shown(bus, R.id.ll_bus_receipt_main));
    }

    @Test
    public void openBusRegistrationTakesOverTheScreen() throws Exception {
        // Student index 1 is sent straight to registration with the current year, and the bus
        // screen finishes instead of showing a route.
        BusActivity bus = open(BusActivity.class, 1);
        Intent registration = started(bus, BusRegistrationActivity.class);
        assertEquals(1, registration.getIntExtra("PARAM1", -1));
        assertEquals("2026-2027", registration.getStringExtra("PARAM2"));
        assertTrue(bus.isFinishing());
    }

    @Test
    public void aboutShowsTheSchoolAndFindsNoUpdate() throws Exception {
        AboutActivity about = open(AboutActivity.class, 0);
        assertEquals("2.2.3", text(about, R.id.tv_app_version));
        assertEquals("+91 80 4000 1234", text(about, R.id.tv_school_contact));
        assertEquals("office@greenfield-school.example", text(about, R.id.tv_school_email));
        assertEquals("www.greenfield-school.example", text(about, R.id.tv_school_website));
        // The badge is hidden here; the other about test shows it once a support count is stored.
        assertFalse(shown(about, R.id.tv_badge_notification_count));

        // LatestVer 120 is this version: after the check's 2 s, no update.
        about.findViewById(R.id.tv_chk_update).performClick();
        // Advancing the main looper's clock by 2000 ms runs the delayed result. A plain idle runs
        // only tasks that are already due, so it would leave the result pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("No new update available now!!", alert());
        // Equal versions start no other screen.
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void aboutOpensTheUpdateWhenTheSchoolHasANewerVersion() throws Exception {
        // Every student's LatestVer becomes 121, one above the installed 120, so the check finds a
        // newer version.
        for (JsonElement student : server.rows("LOAD_STUDENTDETAILSFORREG")) {
            student.getAsJsonObject().addProperty("LatestVer", "121");
        }
        AboutActivity about = open(AboutActivity.class, 0);
        about.findViewById(R.id.tv_chk_update).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(UPDATE_MSG, started(about, UpdateAvailableActivity.class).getStringExtra("PARAM1"));

        // The home screen marks a newer version in the Support counter: the update opens at once.
        PreferenceHelper.putToPreference(app, "home_support_count5101", 1);
        // Reopening reads the stored count at creation: the button text changes and the badge
        // shows the count.
        about = open(AboutActivity.class, 0);
        assertEquals("New Update Available!!", text(about, R.id.tv_chk_update));
        assertEquals("1", text(about, R.id.tv_badge_notification_count));
        // With the count set, the click starts the update screen at once, so no looper advance is
        // needed before checking.
        about.findViewById(R.id.tv_chk_update).performClick();
        assertEquals(UPDATE_MSG, started(about, UpdateAvailableActivity.class).getStringExtra("PARAM1"));
    }
}
