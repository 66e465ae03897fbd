/*
 * Robolectric tests that follow the FEE and PAID FEES home tiles and a "Fees" notification into
 * the term list, a term's fee heads and the paid bills, comparing each row's flattened text with
 * the stub server's data. The static helpers chain steps together: a tap on one screen, the intent
 * it records, then the activity started from that intent. The rows helper reads rows with
 * getChildAt, so the tall screen qualifier matters: it keeps every row laid out as a child.
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.Screens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.FeesMainActivity;
import com.dalmelix.dalmelix.activity.FeesPaidListActivity;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.activity.TermFeesActivity;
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

/** The fee terms, a term's fee heads with the pay button, the "Fees" notification and the paid fees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FeesActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        Robolectric.setupContentProvider(PicassoProvider.class, Screens.PICASSO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the home tile and starts the screen it opens, which must be the expected one. */
    static Activity tile(Activity home, String tile, Class<? extends Activity> expected) throws Exception {
        Screens.tapTile(home, tile);
        return next(home, expected);
    }

    /** Waits for the list to show the given number of rows; returns the texts of each row. */
    static String[] rows(Activity screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // Waiting on getChildCount rather than the adapter count means every row is laid out and
        // readable by getChildAt. The adapter count is then checked to match, so no row was left
        // off screen.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == count));
        assertEquals(count, list.getAdapter().getItemCount());
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            // Child order is taken as row order, which holds while the list is not scrolled.
            rows[i] = texts(list.getChildAt(i));
        }
        return rows;
    }

    /** Waits for the next screen that the activity starts, checks its class and starts it. */
    static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        return Screens.start(Screens.started(from, expected));
    }

    /** Taps a row of the list and starts the screen it opens. */
    static Activity tapRow(Activity screen, int id, int row, Class<? extends Activity> expected) throws Exception {
        ((RecyclerView) screen.findViewById(id)).getChildAt(row).performClick();
        return next(screen, expected);
    }

    /** The texts of the view's TextViews, each followed by "|". */
    static String texts(View view) {
        // Visibility is not checked here, so hidden TextViews still add their text.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the loop condition ends the loop at once for a view that is
        // neither a TextView nor a group, giving an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aTermOfTheFeeTileShowsItsFeeHeadsAndThePayButtonOpensThePage() throws Exception {
        Activity terms = tile(home(0), "FEE", FeesMainActivity.class);
        // The first term row starts with the term's name followed by its date range.
        assertTrue(rows(terms, R.id.rv_list, 3)[0].startsWith("Term 1|01 Jun 2026 - 30 Sep 2026|"));

        // The third row opens Term 3, whose fee heads are a tuition fee and a computer fee.
        Activity term = tapRow(terms, R.id.rv_list, 2, TermFeesActivity.class);
        String[] heads = rows(term, R.id.rv_fee_details, 2);
        // Passing the row text as the failure message shows the whole row when the match fails.
        assertTrue(heads[0], heads[0].startsWith("Tuition Fee|") && heads[0].contains("|11500.00|"));
        assertTrue(heads[1], heads[1].startsWith("Computer Fee|") && heads[1].contains("|1500.00|"));
        assertEquals("Term 3", Screens.text(term, R.id.tv_term_name));
        assertEquals("Fees paid after the last date carry a fine of Rs. 50.", Screens.text(term, R.id.tv_message));

        // The pay button starts a browser view of the payment page, with student 5101 and term 13
        // in its query; it is read straight after the click without waiting.
        term.findViewById(R.id.btn_pay).performClick();
        Intent page = shadowOf(term).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://pay.greenfield-school.example/term?student=5101&term=13", page.getDataString());
    }

    @Test
    public void theFeesNotificationOpensTheDefaultTerm() throws Exception {
        TestSupport.signIn(0);
        // The notification intent carries the type in PARAM2 and the student id in PARAM3; the
        // home screen then opens the term fees screen by itself, with no tile tap.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), StudentDetailActivity.class)
                .putExtra("PARAM2", "Fees").putExtra("PARAM3", "5101");
        Activity home = Robolectric.buildActivity(StudentDetailActivity.class, notification).setup().get();
        Activity term = next(home, TermFeesActivity.class);
        rows(term, R.id.rv_fee_details, 2);
        // The default term is Term 3, the same term the third row of the term list opens.
        assertEquals("Term 3", Screens.text(term, R.id.tv_term_name));
    }

    @Test
    public void paidFeesListTheBills() throws Exception {
        // Each bill row flattens to its number, date and amount.
        String[] bills = rows(tile(home(0), "PAID FEES", FeesPaidListActivity.class), R.id.rv_list, 2);
        assertEquals("Bill No: F-2026-0412|25 Jun 2026|12000.00|", bills[0]);
        assertEquals("Bill No: F-2026-1388|20 Oct 2026|11500.00|", bills[1]);
    }
}
