/*
 * Robolectric tests that open the list screens behind the home tiles, the notification entry
 * points, the holiday list and the profile. Each check covers a list's row count, its first row's
 * text and what tapping that row starts. The helpers chain a home screen for a student position, a
 * tile tap and the started activity. assertRows taps the first row and returns the recorded
 * intent: an ACTION_VIEW link for link tiles and null for plain lists.
 */
package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.SplashActivity;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The home tiles' list screens, the holidays and the profile, against the stub server's demo data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every home tile on screen
public class HomeTilesTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server per test, stopped in tearDown.
        server = TestSupport.startServer();
        Robolectric.setupContentProvider(PicassoProvider.class, Screens.PICASSO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the home screen of the student and taps the named tile; returns the screen it starts. */
    private Activity fromTile(int student, String tile) throws Exception {
        Activity home = Screens.home(student);
        Screens.tapTile(home, tile);
        return next(home);
    }

    /** Starts the screen that the activity has asked for. */
    private static Activity next(Activity from) throws Exception {
        // Takes the intent already recorded, without polling for it.
        return Screens.start(shadowOf(from).getNextStartedActivity());
    }

    /** The texts of the view's TextViews, each followed by "|". */
    private static String text(View view) {
        // Visibility is not checked, so hidden TextViews also add their text.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Waits for the list; checks its row count and that the first row shows the text; taps it and returns what it opens. */
    private static Intent assertRows(Activity screen, int rows, String firstRow) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Waits until at least one row is laid out, then checks the full item count against the
        // adapter, since only laid-out rows are children.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        assertEquals(rows, list.getAdapter().getItemCount());
        // Appending "|" makes the match end at a field boundary, so a longer text that merely
        // begins with the same words does not pass.
        assertTrue(text(list.getChildAt(0)), text(list.getChildAt(0)).contains(firstRow + "|"));
        list.getChildAt(0).performClick();
        // Null here means the row opened nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertOpens(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void linkTilesListTheStudentsRowsAndOpenTheLink() throws Exception {
        // Each case gives the tile name, the first row's title and the link that row opens; all
        // four tiles list two rows for student 0.
        String[][] cases = {
                {"E-CLASS", "Photosynthesis", "https://videos.greenfield-school.example/vii-sci-12"},
                {"ONLINE EXAM", "Science quiz 5", "https://exam.greenfield-school.example/vii-sci-5"},
                {"UPLOADS", "Science project photos", "https://www.greenfield-school.example/uploads/vii-a-project"},
                {"DOWNLOAD", "Winter holiday homework", "https://www.greenfield-school.example/files/holiday-homework-vii.pdf"}};
        for (String[] c : cases) {
            assertOpens(c[2], assertRows(fromTile(0, c[0]), 2, c[1]));
        }
    }

    @Test
    public void plainTilesListTheStudentsRows() throws Exception {
        // Each case gives the tile name for student 1, the expected row count as text and the
        // first row's title; tapping that row must start nothing.
        String[][] cases = {
                {"NEWS", "4", "Annual Day 2026"},
                {"ACTIVITY", "2", "Drawing competition"},
                {"NOTES", "2", "English"},
                {"CANTEEN", "2", "Banana"},
                {"SUPPORT", "2", "Sheela Thomas (Class Teacher)"}};
        for (String[] c : cases) {
            assertNull(c[0], assertRows(fromTile(1, c[0]), Integer.parseInt(c[1]), c[2]));
        }
    }

    /** The screen that a tapped notification of that type for student 5102 opens: the app's start, then the home screen. */
    private static Activity notified(String type, String date) throws Exception {
        // PARAM2 carries the notification type, PARAM3 the student id 5102 and PARAM5 a date,
        // which may be null.
        TestSupport.signIn(0);
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("PARAM2", type).putExtra("PARAM3", "5102").putExtra("PARAM5", date);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        // There are two hops: the splash starts the home screen, which is started by hand and then
        // starts the notified screen.
        return next(Screens.start(Screens.started(splash, StudentDetailActivity.class)));
    }

    @Test
    public void notificationsOpenTheirStudentsScreenAndLiveClassListsTheNotifiedDayElseToday() throws Exception {
        RecyclerView messages = notified("Message", null).findViewById(R.id.rv_messages);
        // The messages screen uses its own list id, so assertRows does not apply; three rows are
        // expected.
        assertTrue(TestSupport.waitFor(() -> messages.getChildCount() == 3));
        assertTrue(text(messages.getChildAt(0)).startsWith("Christmas celebration|"));

        // With a date, the live class list shows only that day: one class, whose row opens its
        // class link.
        assertOpens("https://live.greenfield-school.example/iv-b-mat", assertRows(notified("Live Class", "18 Dec 2026"), 1, "Number games"));

        // A day without classes: the server's message replaces the list.
        TextView empty = notified("Live Class", "19 Dec 2026").findViewById(R.id.tv_empty);
        // The empty text appears only after the reply, so its visibility is polled.
        assertTrue(TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("No Live Class Found", empty.getText().toString());

        // From the tile: today's classes, or the message when there are none.
        Activity tile = fromTile(1, "LIVE CLASS");
        RecyclerView list = tile.findViewById(R.id.rv_list);
        TextView none = tile.findViewById(R.id.tv_empty);
        // Today's classes depend on the day the test runs, so either rows or the empty text is
        // accepted, and whichever appears is checked.
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() > 0 || none.getVisibility() == View.VISIBLE));
        // Today is formatted with an English locale in the form the rows use, and every row must
        // carry it as a complete field.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(text(list.getChildAt(i)).contains(today + "|"));
        }
        // When rows exist the empty text must be blank; otherwise it must carry the server's
        // message.
        assertEquals(list.getChildCount() > 0 ? "" : "No Live Class Found", none.getText().toString());
    }

    @Test
    public void holidayIconListsTheYearsHolidays() throws Exception {
        Activity attendance = fromTile(0, "ATTENDANCE");
        TextView year = attendance.findViewById(R.id.tv_academic_year);
        // The icon is tapped only once the academic year label shows the year, so the years have
        // loaded.
        assertTrue(TestSupport.waitFor(() -> "2026-2027".contentEquals(year.getText())));
        attendance.findViewById(R.id.ll_icon_holiday).performClick();
        // The holiday screen lists five holidays, and tapping the first opens nothing.
        assertNull(assertRows(next(attendance), 5, "15 Aug 2026"));
    }

    @Test
    public void profileShowsTheSavedStudent() throws Exception {
        // The whole content view is flattened, so each profile field must appear as a complete
        // text somewhere on the screen.
        String shown = text(fromTile(1, "PROFILE").findViewById(android.R.id.content));
        for (String field : new String[] {"Diya Menon", "GF1187", "IV B", "2026-2027", "Female"}) {
            assertTrue(shown, shown.contains(field + "|"));
        }
    }
}
