/*
 * Robolectric tests of the home screen for signed-in student 0. They cover the profile texts, the
 * menu tiles and their new-item badges, and a disabled tile's alert. They also cover the version
 * check that forwards to the update screen, switching student from the floating menu, per-student
 * server addresses, a restart during loading, and push messages that raise counters. setUp starts
 * the stub server, signs in, builds the screen and waits for the scrolling message. The screen
 * shows that message after the new counts, so every test begins with the counts loaded.
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.Screens.alert;
import static com.dalmelix.dalmelix.Screens.started;
import static com.dalmelix.dalmelix.Screens.tapTile;
import static com.dalmelix.dalmelix.Screens.text;
import static com.dalmelix.dalmelix.Screens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.AttendanceActivity;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.activity.UpdateActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonElement;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home screen: tiles and their counts, a disabled tile, the update screen, switching student, a push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SchoolServer server;
    /**
     * Kept so tests can drive the same activity through pause, stop and restart.
     */
    private ActivityController<StudentDetailActivity> controller;
    private StudentDetailActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0);
        Robolectric.setupContentProvider(PicassoProvider.class, Screens.PICASSO);
        controller = Robolectric.buildActivity(StudentDetailActivity.class).setup();
        home = controller.get();
        // The new counts come first, then the scrolling message.
        assertTrue(TestSupport.waitFor(() -> Screens.shown(home, R.id.tv_scroll_msg)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The count on the tile's badge, or "" when the badge is hidden. */
    private String count(String name) {
        TextView badge = tile(home, name).findViewById(R.id.tv_count);
        // A hidden badge maps to an empty string, so a tile with no new items compares equal to
        // "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The count of the last launcher badge broadcast. */
    private int badge() {
        // Walks the broadcasts from newest to oldest, so the first BADGE_COUNT_UPDATE found is the
        // last one sent; -1 comes back only if that broadcast has no count extra.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        throw new AssertionError("no badge broadcast");
    }

    @Test
    public void tilesShowTheMenuListWithNewCounts() throws Exception {
        assertEquals("Aarav Menon", text(home, R.id.tv_profile_name));
        assertEquals("GF1021", text(home, R.id.tv_roll_no));
        assertEquals("Welcome to Greenfield Public School", text(home, R.id.tv_homeMessage));
        // The menu list yields nineteen tiles.
        assertEquals(19, ((RecyclerView) home.findViewById(R.id.rv_menu_items)).getAdapter().getItemCount());
        assertEquals("2", count("NEWS"));
        assertEquals("2", count("EXAM"));
        assertEquals("2", count("MESSAGE"));
        assertEquals("1", count("DOWNLOAD"));
        assertEquals("1", count("ACTIVITY"));
        assertEquals("2", count("LIVE CLASS"));
        assertEquals("", count("PROFILE"));
        // The launcher badge is the sum of the tile counts: 2+2+2+1+1+2 = 10.
        assertEquals(10, badge());

        tapTile(home, "ATTENDANCE");
        Intent attendance = started(home, AttendanceActivity.class);
        // The attendance tile passes the integer 0 in PARAM1 and the string "home" in PARAM2.
        assertEquals(0, attendance.getIntExtra("PARAM1", -1));
        assertEquals("home", attendance.getStringExtra("PARAM2"));
    }

    @Test
    public void disabledTileShowsItsMessageAndOpensNothing() throws Exception {
        tapTile(home, "SCHOOL WEBSITE");
        // The disabled tile shows its message in an alert and starts no activity.
        assertEquals("The school website is under maintenance till 20 Dec 2026", alert());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void versionAbove120OpensTheUpdateScreen() throws Exception {
        // The school now asks for version 121; the home screen fetches the students again on return.
        for (JsonElement student : server.rows("LOAD_STUDENTDETAILSFORREG")) {
            student.getAsJsonObject().addProperty("VerCode", "121");
        }
        controller.pause().stop().restart();
        Intent update = started(home, UpdateActivity.class);
        assertEquals("A new version of the app is available. Please update to continue.", update.getStringExtra("PARAM1"));
        // Besides starting the update screen, the home screen finishes itself.
        assertTrue(home.isFinishing());
        // The update screen shows the message it received in PARAM1.
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        assertEquals(update.getStringExtra("PARAM1"), text(screen, R.id.tv_update_message));
    }

    /** The student button of the fab menu with that position. */
    private FloatingActionButton student(int position) {
        ViewGroup menu = home.findViewById(R.id.fab_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The fab menu holds other children too, so only FloatingActionButtons whose view id
            // equals the requested position are matched; the view id serves as the position.
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == position) {
                return (FloatingActionButton) menu.getChildAt(i);
            }
        }
        throw new AssertionError("no student " + position);
    }

    @Test
    public void switchingStudentShowsTheirNameAndCounts() throws Exception {
        FloatingActionButton diya = student(1);
        assertEquals("Diya Menon", diya.getLabelText());
        // The name changes at once, but the counts come from the server, so the exam count is
        // polled until it reads 1.
        diya.performClick();
        assertEquals("Diya Menon", text(home, R.id.tv_profile_name));
        assertTrue(TestSupport.waitFor(() -> count("EXAM").equals("1")));
        assertEquals("1", count("MESSAGE"));
        // The chosen position is saved in preferences under student_position.
        assertEquals(1, (int) PreferenceHelper.getFromPreference(app, "student_position", -1));
        tapTile(home, "SCHOOL WEBSITE");
        // For the second student the same tile raises no alert, so the disabled state belongs to
        // the student.
        assertNull(alert());
    }

    @Test
    public void eachStudentsRequestsGoToTheirSchoolsServer() throws Exception {
        // Giving the second student another SchoolUserID, then signing in again and building a
        // fresh home screen, makes that student's requests go to another base URL.
        server.rows("LOAD_STUDENTDETAILSFORREG").get(1).getAsJsonObject().addProperty("SchoolUserID", "S_BST");
        TestSupport.signIn(0);
        home = Robolectric.buildActivity(StudentDetailActivity.class).setup().get();
        student(1).performClick();
        // GENERAL_URL is a static field, so switching student changes it for every later request;
        // switching back restores SERVER followed by GENERAL.asmx/.
        assertEquals("https://alt-server.example/GENERAL.asmx/", ServiceConstants.GENERAL_URL);
        student(0).performClick();
        assertEquals(ServiceConstants.SERVER + "GENERAL.asmx/", ServiceConstants.GENERAL_URL);
    }

    @Test
    public void aRestartWhileTheScrollingMessageIsOnItsWayKeepsEachReplyToItsRequest() throws Exception {
        student(1).performClick();
        // The main thread's tasks one at a time, until Diya's new counts are in: the scrolling
        // message is then on its way when the screen comes back and fetches the students again.
        for (int i = 0; i < 500 && PreferenceHelper.getFromPreference(app, "home_exam_count5102", 0) != 1; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(20);
        }
        ((TextView) home.findViewById(R.id.tv_scroll_msg)).setText("");
        controller.pause().stop().restart();
        assertTrue(TestSupport.waitFor(() -> !text(home, R.id.tv_scroll_msg).isEmpty()));
        // The name is still the second student's, so no reply that arrived across the restart was
        // applied as the first student's.
        assertEquals("Diya Menon", text(home, R.id.tv_profile_name));
    }

    @Test
    public void pushRaisesItsCounterTheTileAndTheBadge() throws Exception {
        // A broadcast with the c2dm RECEIVE action, delivered to FirebaseBackgroundService,
        // carries the push: OS_IdNo names the student and type names the counter to raise.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, FirebaseBackgroundService.class);
        push.putExtra("OS_IdNo", "5101");
        push.putExtra("type", "Message");
        app.sendBroadcast(push);
        assertTrue(TestSupport.waitFor(() -> count("MESSAGE").equals("3")));
        assertEquals(3, (int) PreferenceHelper.getFromPreference(app, "home_message_count5101", 0));
        // The message count goes from 2 to 3, and the launcher badge from 10 to 11.
        assertEquals(11, badge());

        push.putExtra("type", "Attendance");
        app.sendBroadcast(push);
        assertTrue(TestSupport.waitFor(() -> count("ATTENDANCE").equals("1")));
        // Attendance had no badge before, so it now shows 1 and the launcher badge becomes 12.
        assertEquals(12, badge());
    }
}
