/*
 * Robolectric tests that walk from the home screen's EXAM tile for student 5101 into the exam
 * list, each exam's marks table, the term list with its totals and the report link, checking them
 * against the stub server's demo data. Each row is read by flattening its visible TextViews into
 * one string with "|" after each text, so assertions match substrings of that string. Screens
 * opened by taps are caught as intents on the shadow activity and then started by hand. The
 * new-exam counter kept in preferences under home_exam_count5101 is polled with waitFor because it
 * changes after server replies.
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.ExamActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.google.gson.JsonElement;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The EXAM tile of Aarav (5101), whose school shows exam types as columns, against the demo data. */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    private SchoolServer server;
    /**
     * The application context is used both for preference reads and for resolving the red color
     * resource.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh stub server per test, since the first test changes its rows and a shared one
        // would carry those changes into the next test.
        server = TestSupport.startServer();
        // Registers Picasso's content provider under the Screens.PICASSO authority, so Picasso has
        // a context when the screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class, Screens.PICASSO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void examsOpenTheirMarksAndANewExamComesBackRead() throws Exception {
        ExamActivity exams = fromExamTile();
        RecyclerView list = rows(exams, R.id.rv_exams, 4);
        assertTrue(row(list, 0).startsWith("First Term Exam|"));

        // A read exam: its marks with the TOTAL row, then the graph tab.
        Activity marks = start(tap(exams, list, 0, R.id.ll_exam));
        // The table has seven rows, and the last one is the TOTAL row, which for this exam reads
        // 436 out of 520.
        RecyclerView table = rows(marks, R.id.rv_exams, 7);
        assertTrue(row(table, 6), row(table, 6).contains("TOTAL|436/520|"));
        Screens.click(marks.findViewById(R.id.ll_exam_graph));
        // The graph tab swaps the visible panels: the graph layout is shown and the mark layout is
        // hidden.
        assertTrue(Screens.shown(marks, R.id.ll_graph) && !Screens.shown(marks, R.id.ll_mark));

        // A fractional top mark ("47.50") shows without its trailing zero; a mark "ML" shows as it is.
        for (JsonElement mark : server.rows("LOAD_EXAM_MARKS")) {
            if (mark.getAsJsonObject().get("ME_IdNo").getAsString().equals("1011")) {
                mark.getAsJsonObject().addProperty("ME_MarksScored", "ML");
            }
        }
        // The second exam has six rows: the first shows "47.50" trimmed to 47.5, and the fifth
        // shows the changed mark as ML out of 25.
        table = rows(start(tap(exams, list, 1, R.id.ll_exam)), R.id.rv_exams, 6);
        assertTrue(row(table, 0), row(table, 0).contains("|47.5|"));
        assertTrue(row(table, 4), row(table, 4).startsWith("Hindi|ML/25|"));

        // A "New" exam with three exam types; the two-type exam opened next shows no third column.
        marks = start(tap(exams, list, 3, R.id.ll_exam));
        // The exam at position 3 has a PR column besides CE and TE, and opening it lowers the
        // new-exam count from 2 to 1.
        assertTrue(row(rows(marks, R.id.rv_exams, 7), 0).startsWith("Subject|CE|TE|PR|Total|"));
        assertTrue(TestSupport.waitFor(() -> PreferenceHelper.getFromPreference(context, "home_exam_count5101", 0) == 1));
        marks.onBackPressed();

        // A "New" exam (red): the type-wise table, then it comes back read and no longer red.
        TextView name = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_exam_name);
        assertEquals(context.getColor(R.color.red), name.getCurrentTextColor());
        Intent toMarks = tap(exams, list, 2, R.id.ll_exam);
        marks = start(toMarks);
        table = rows(marks, R.id.rv_exams, 7);
        assertTrue(row(table, 0), row(table, 0).startsWith("Subject|CE|TE|Total|"));
        // Opening the last new exam brings the count down to 0.
        assertTrue(TestSupport.waitFor(() -> PreferenceHelper.getFromPreference(context, "home_exam_count5101", 0) == 0));
        marks.onBackPressed();
        // The two activities were built separately, so the marks screen's result code and intent
        // are handed to the exam list by hand, as a return from the marks screen would deliver
        // them.
        shadowOf(exams).receiveResult(toMarks, shadowOf(marks).getResultCode(), shadowOf(marks).getResultIntent());
        // After the result, the list is read again: it still has four exams, the one at position 2
        // is no longer red, and the counter stays at 0.
        list = rows(exams, R.id.rv_exams, 4);
        name = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_exam_name);
        assertNotEquals(context.getColor(R.color.red), name.getCurrentTextColor());
        assertEquals(0, PreferenceHelper.getFromPreference(context, "home_exam_count5101", 0));
    }

    @Test
    public void termsOpenTheirTotalsAndTheDownloadIconOpensTheReport() throws Exception {
        ExamActivity exams = fromExamTile();
        rows(exams, R.id.rv_exams, 4);
        // The term list reuses the same RecyclerView id, which now holds two term rows.
        Screens.click(exams.findViewById(R.id.ll_term_list));
        RecyclerView terms = rows(exams, R.id.rv_exams, 2);
        assertEquals("Term 1|", row(terms, 0));

        Activity termMarks = start(tap(exams, terms, 0, R.id.ll_exam));
        assertEquals("Term 1", Screens.text(termMarks, R.id.tv_toolbar_title));
        // Term marks use their own list id; the eleventh row is TOTAL, with a 95/125 column before
        // 428/520.
        RecyclerView table = rows(termMarks, R.id.rv_exammarks, 11);
        assertTrue(row(table, 10), row(table, 10).contains("TOTAL|95/125|428/520|"));

        Screens.click(exams.findViewById(R.id.ll_exam_list));
        RecyclerView list = rows(exams, R.id.rv_exams, 4);
        // The first exam's download icon starts an ACTION_VIEW intent carrying the report address,
        // not one of the app's screens.
        Intent report = tap(exams, list, 0, R.id.iv_download);
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertEquals("https://www.greenfield-school.example/reports/5101-11.pdf", report.getDataString());
    }

    private ExamActivity fromExamTile() throws Exception {
        Activity home = Screens.home(0);
        // Waiting until two new exams are stored for 5101 fixes the starting count that the first
        // test counts down from.
        assertTrue(TestSupport.waitFor(() -> PreferenceHelper.getFromPreference(context, "home_exam_count5101", 0) == 2));
        Screens.tapTile(home, "EXAM");
        return (ExamActivity) start(Screens.started(home, ExamActivity.class));
    }

    /** Taps the view of the row and returns the screen that the tap (or its request's reply) asks for. */
    private static Intent tap(Activity from, RecyclerView list, int position, int view) throws Exception {
        // performClick returns true only when the view has a click listener, so this assertion
        // also fails on a row with nothing attached.
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick());
        return next(from);
    }

    /** The next screen that the activity asks for. */
    private static Intent next(Activity from) throws Exception {
        // The activity may be started only after a server reply, so the intent is peeked until
        // present and then consumed with getNextStartedActivity.
        assertTrue("nothing started", TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the list to show the rows and lays all of them out. */
    private static RecyclerView rows(Activity screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // The count comes from the adapter, not from child views, because rows exist as children
        // only after the measure and layout below.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        // A fixed 1080 by 5000 pixel size is tall enough for every row, so
        // findViewHolderForAdapterPosition finds a holder for each position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The texts of the view's shown TextViews, each followed by "|". */
    private static String text(View view) {
        // Hidden views, including whole hidden groups, add nothing, so a column switched off for
        // an exam does not appear in the row text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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
}
