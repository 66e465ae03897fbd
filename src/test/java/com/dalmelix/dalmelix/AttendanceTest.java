/*
 * Drives the attendance screens of the stub school's student index 0 against a SchoolServer that
 * setUp starts and tearDown stops for each test. The screens are the monthly calendar with its
 * counts and per-day dialogs, the punching list reached from it, a school year moved to start in
 * April, and the yearly summary. A test may first edit the server's rows in place, then opens the
 * screen through open(), which builds it with Robolectric and waits with settle, and then reads
 * its views. Edits therefore have to come before open(), since the screen loads its rows while it
 * is being set up.
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.Screens.alert;
import static com.dalmelix.dalmelix.Screens.click;
import static com.dalmelix.dalmelix.Screens.dialog;
import static com.dalmelix.dalmelix.Screens.ok;
import static com.dalmelix.dalmelix.Screens.settle;
import static com.dalmelix.dalmelix.Screens.shown;
import static com.dalmelix.dalmelix.Screens.started;
import static com.dalmelix.dalmelix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.AttendanceActivity;
import com.dalmelix.dalmelix.activity.AttendanceSummaryActivity;
import com.dalmelix.dalmelix.activity.PunchingActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** Attendance of Aarav (5101) in November 2026: the month, a day's details, punching, the summary. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Robolectric's application, used as the Context when open() sets the target class on each
     * intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stub server of the running test; tests edit its rows through rows(name) before a screen
     * loads them.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before signing in. Every screen here then reads the signed-in
        // student index 0.
        server = TestSupport.startServer();
        TestSupport.signIn(0);
    }

    @After
    public void tearDown() {
        // Stops the server that this test's setUp started.
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) throws InterruptedException {
        // Sets the target class on the intent it is given, so callers pass only extras, and runs
        // the activity through its full setup. It also changes the caller's intent, which matters
        // when the intent came from started().
        T activity = Robolectric.buildActivity(screen, extras.setClass(app, screen)).setup().get();
        // Waits for the screen's first answers from the server before the caller reads any view.
        settle();
        return activity;
    }

    /** Steps the screen's month to November: it opens at today's month, and December to March lie after November. */
    private void toNovember(Activity screen) throws InterruptedException {
        // The direction is chosen once, from the opening month. From December to March, November
        // lies behind in the school year, so the loop steps back; from April to October it steps
        // forward. For example, opening in February takes three steps back. Opening in November
        // itself makes no step at all.
        boolean back = Arrays.asList("December", "January", "February", "March").contains(text(screen, R.id.tv_month));
        while (!text(screen, R.id.tv_month).equals("November")) {
            click(screen.findViewById(back ? R.id.iv_month_back : R.id.iv_month_next));
        }
    }

    /** The calendar cell of that day of that month (Calendar.NOVEMBER, ...). */
    private int cell(GridView calendar, int month, int day) {
        // One Calendar is reused to read each cell's Date, so every grid item must be a Date for
        // the cast to hold.
        Calendar cell = Calendar.getInstance();
        // Scans every cell because the grid also shows days of the months before and after.
        // Matching both month and day picks the wanted month's cell when, say, day 1 appears
        // twice. The year is not compared.
        for (int i = 0; i < calendar.getCount(); i++) {
            cell.setTime((Date) calendar.getItemAtPosition(i));
            if (cell.get(Calendar.MONTH) == month && cell.get(Calendar.DAY_OF_MONTH) == day) {
                return i;
            }
        }
        // The wanted day is not among the grid's cells, so the grid is showing some other month.
        throw new AssertionError("no cell for day " + day);
    }

    /** Taps the calendar cell of that day of that month. */
    private void tapDay(GridView calendar, int month, int day) throws InterruptedException {
        int i = cell(calendar, month, day);
        // Clicks by position without a view, passing the position again as the item id.
        calendar.performItemClick(null, i, i);
        settle();
    }

    @Test
    public void monthCountsCalendarAndADaysDetails() throws Exception {
        AttendanceActivity screen = open(AttendanceActivity.class, new Intent().putExtra("PARAM1", 0).putExtra("PARAM2", "home"));
        assertEquals("2026-2027", text(screen, R.id.tv_academic_year));
        toNovember(screen);
        // These are November's figures only, read after the month step. They follow the stub's
        // November rows and change if those rows are edited.
        assertEquals("24", text(screen, R.id.tv_no_working));
        assertEquals("22", text(screen, R.id.tv_present_count));
        assertEquals("1", text(screen, R.id.tv_absent_count));
        assertEquals("1", text(screen, R.id.tv_late_count));
        assertEquals("1", text(screen, R.id.tv_holiday_count));
        assertEquals("1", text(screen, R.id.tv_halfday_count));
        assertEquals("1", text(screen, R.id.tv_sessionAttendance_count));
        assertTrue(shown(screen, R.id.ll_punching_details));

        GridView calendar = screen.findViewById(R.id.gv_calendar);
        // Six weeks of seven days, so the 30 days of November are padded with 12 days of its
        // neighbouring months.
        assertEquals(42, calendar.getCount());

        // A present day: the dialog shows the punch-in and punch-out times in 12-hour form.
        tapDay(calendar, Calendar.NOVEMBER, 2);
        assertEquals("08:41 AM", ((TextView) dialog().findViewById(R.id.tv_punchin)).getText().toString());
        assertEquals("03:34 PM", ((TextView) dialog().findViewById(R.id.tv_punchout)).getText().toString());
        dialog().dismiss();

        // The late day: its dialog also carries the reason stored with the punch.
        tapDay(calendar, Calendar.NOVEMBER, 12);
        assertEquals("09:25 AM", ((TextView) dialog().findViewById(R.id.tv_punchin)).getText().toString());
        assertEquals("Bus was late", ((TextView) dialog().findViewById(R.id.tv_reason)).getText().toString());
        dialog().dismiss();

        tapDay(calendar, Calendar.NOVEMBER, 5);
        // The absent text carries the date in dd MMM yyyy form.
        assertEquals("Your ward is absent on 05 Nov 2026", ((TextView) dialog().findViewById(R.id.tv_absent)).getText().toString());
        dialog().dismiss();

        tapDay(calendar, Calendar.NOVEMBER, 9);
        // A holiday answers with an alert that holds the holiday's name, not a punch dialog.
        assertEquals("Diwali", alert());
        dialog().dismiss();

        tapDay(calendar, Calendar.NOVEMBER, 18);
        // A day with session attendance lists its sessions; the test checks only that the list has
        // at least one item.
        RecyclerView sessions = dialog().findViewById(R.id.rv_list);
        assertTrue(sessions.getAdapter().getItemCount() > 0);
    }

    @Test
    public void punchingByMonth() throws Exception {
        // One punch row is edited before the screen loads, so that its exit time falls after noon.
        // This exercises the conversion to 12-hour form, where 12:20 must show as 12:20 PM.
        for (JsonElement punch : server.rows("ATTENDANCE_PUNCHING")) {
            if (punch.getAsJsonObject().get("Date").getAsString().equals("24 Nov 2026")) {
                // ExitTime is written as MM/dd/yyyy HH:mm:ss in 24-hour form, like the stub's
                // other rows.
                punch.getAsJsonObject().addProperty("ExitTime", "11/24/2026 12:20:00");
            }
        }
        AttendanceActivity attendance = open(AttendanceActivity.class, new Intent().putExtra("PARAM1", 0).putExtra("PARAM2", "home"));
        attendance.findViewById(R.id.tv_punching_details).performClick();
        Intent timing = started(attendance, PunchingActivity.class);
        // The punching link passes the student's id, not the index used to open attendance.
        assertEquals("5101", timing.getStringExtra("PARAM1"));
        assertEquals(text(attendance, R.id.tv_month), timing.getStringExtra("PARAM2"));
        // The started intent is reused as it is; open() sets its class again.
        PunchingActivity screen = open(PunchingActivity.class, timing);
        toNovember(screen);
        // November has 23 punch rows, one list row each.
        assertEquals("23", text(screen, R.id.tv_total_punch));
        assertEquals("1", text(screen, R.id.tv_total_late));
        assertEquals("1", text(screen, R.id.tv_total_early));
        RecyclerView punches = screen.findViewById(R.id.rv_punching_list);
        assertEquals(23, punches.getAdapter().getItemCount());
        assertTrue(shown(screen, R.id.rv_punching_list));

        // One row holder bound to each row in turn, as scrolling does: only the late row says
        // "Late by", only the early one "Early by"; the exit at 12:20 is after noon.
        RecyclerView.Adapter adapter = punches.getAdapter();
        // View type 0 is used for every row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(punches, 0);
        int late = 0, early = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(row, i);
            // Visibility is counted after each bind. The adapter must therefore hide the label
            // again on rows that are not late, or the holder bound to the late row would push the
            // count above 1.
            late += row.itemView.findViewById(R.id.tv_punchlateby).getVisibility() == View.VISIBLE ? 1 : 0;
            early += row.itemView.findViewById(R.id.tv_punchearlyby).getVisibility() == View.VISIBLE ? 1 : 0;
            // The date text picks out the row whose exit time was edited.
            if (((TextView) row.itemView.findViewById(R.id.tv_punchdate)).getText().toString().equals("24 Nov 2026")) {
                assertEquals("12:20 PM", ((TextView) row.itemView.findViewById(R.id.tv_punchouttime)).getText().toString());
            }
        }
        assertEquals(1, late);
        assertEquals(1, early);

        // No punches were recorded in October.
        click(screen.findViewById(R.id.iv_month_back));
        // The back arrow moves one month. With no rows, the empty text replaces both the list and
        // the totals block.
        assertEquals("October", text(screen, R.id.tv_month));
        assertTrue(shown(screen, R.id.tv_empty));
        assertFalse(shown(screen, R.id.rv_punching_list));
        assertFalse(shown(screen, R.id.ll_attendance_punching));
    }

    /** The school's years run April to March: April is in the year's start year, on each screen. */
    @Test
    public void aprilIsInTheStartYearOfAnAprilToMarchYear() throws Exception {
        // Moves every year's start from June to April by rewriting the month part of YearStart.
        // The screens must then place April in the start year, not in the end year.
        for (JsonElement year : server.rows("LOAD_ACADEMICYEARS_BYTYPE")) {
            year.getAsJsonObject().addProperty("YearStart", year.getAsJsonObject().get("YearStart").getAsString().replace("-06-", "-04-"));
        }
        // Adds April attendance for the start year: Days holds one entry per day, here 14 dashes
        // then P, so the 15th is present.
        server.rows("ATTENDANCE_DAYS").add(JsonParser.parseString("{\"OSIDNO\": \"5101\", \"ACADEMICYEAR\": \"2026-2027\", "
                + "\"Month\": \"April\", \"Year\": \"2026\", \"Days\": \"-,-,-,-,-,-,-,-,-,-,-,-,-,-,P\"}"));
        // A matching punch for the 15th, with the date in the three forms the other punch rows
        // use.
        server.rows("ATTENDANCE_PUNCHING").add(JsonParser.parseString("{\"OSIDNO\": \"5101\", \"Date\": \"15 Apr 2026\", "
                + "\"Month\": \"April\", \"Year\": \"2026\", \"Workingdate\": \"04/15/2026\", \"EntryTime\": \"04/15/2026 08:44:00\", "
                + "\"ExitTime\": \"04/15/2026 15:30:00\", \"LateBy\": \"0.00\", \"Earlyby\": \"0.00\", \"Reason\": \"\"}"));
        AttendanceActivity screen = open(AttendanceActivity.class, new Intent().putExtra("PARAM1", 0).putExtra("PARAM2", "home"));
        // Steps back from the opening month to April, which is now the first month of the year.
        while (!text(screen, R.id.tv_month).equals("April")) {
            click(screen.findViewById(R.id.iv_month_back));
        }
        GridView calendar = screen.findViewById(R.id.gv_calendar);
        // Tapping the 15th finds the added punch only if the calendar's April days carry the start
        // year.
        tapDay(calendar, Calendar.APRIL, 15);
        assertEquals("08:44 AM", ((TextView) dialog().findViewById(R.id.tv_punchin)).getText().toString());
        dialog().dismiss();

        screen.findViewById(R.id.tv_punching_details).performClick();
        // The punching screen opens on the month it is passed, April, holding the single added
        // punch.
        PunchingActivity punching = open(PunchingActivity.class, started(screen, PunchingActivity.class));
        assertEquals("April", text(punching, R.id.tv_month));
        assertEquals("1", text(punching, R.id.tv_total_punch));

        // The year before, still on April: its calendar is that of April 2025.
        screen.findViewById(R.id.tv_academic_year).performClick();
        // Picks entry 1 of the year list, the year before, while the month stays April.
        Screens.choose(1);
        assertEquals("2025-2026", text(screen, R.id.tv_academic_year));
        Calendar first = Calendar.getInstance();
        // The Date behind the 1 April cell shows which year the calendar now draws: it follows the
        // chosen academic year's start.
        first.setTime((Date) calendar.getItemAtPosition(cell(calendar, Calendar.APRIL, 1)));
        assertEquals(2025, first.get(Calendar.YEAR));

        // April 2025 has no attendance: its 15th, a school day in April 2026, opens nothing.
        assertEquals("No Attendance Found", alert());
        ok();
        tapDay(calendar, Calendar.APRIL, 15);
        // A day without attendance opens no dialog.
        assertNull(dialog());
    }

    @Test
    public void summaryHasARowPerMonth() throws Exception {
        // Here PARAM1 is the student id and PARAM2 the academic year, unlike the index that the
        // attendance screen takes.
        AttendanceSummaryActivity screen = open(AttendanceSummaryActivity.class,
                new Intent().putExtra("PARAM1", "5101").putExtra("PARAM2", "2026-2027"));
        assertEquals("2026-2027", text(screen, R.id.tv_toolbar_title));
        RecyclerView months = screen.findViewById(R.id.rv_attendance);
        // One row for each month the stub holds for this year, seven in all.
        assertEquals(7, months.getAdapter().getItemCount());
        // The first laid-out row is the year's first month, June, because the stub's years start
        // in June.
        View june = months.getChildAt(0);
        assertEquals("June 2026", ((TextView) june.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("26", ((TextView) june.findViewById(R.id.tv_working_days)).getText().toString());
        assertEquals("25", ((TextView) june.findViewById(R.id.tv_present_days)).getText().toString());
        assertEquals("1", ((TextView) june.findViewById(R.id.tv_absent_days)).getText().toString());
    }

    @Test
    public void summaryOfAYearWithoutAttendanceClosesOnOk() throws Exception {
        // A year for which the stub holds no attendance, so the screen answers with an alert.
        AttendanceSummaryActivity screen = open(AttendanceSummaryActivity.class,
                new Intent().putExtra("PARAM1", "5101").putExtra("PARAM2", "2019-2020"));
        assertEquals("No Attendance Found", alert());
        ok();
        // OK on that alert finishes the screen rather than leaving it empty.
        assertTrue(screen.isFinishing());
    }
}
