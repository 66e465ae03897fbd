/*
 * Walks the bus fee flows through the home screen's tiles, using helpers from FeesActivityTest. It
 * covers registering student 1 at a boarding point and then seeing that point, a refused
 * registration, the term fee and paid-bill lists, and the one-time fee section, which is hidden
 * when bus tracking is on. Each test starts a stub server and creates Picasso's content provider,
 * so screens that load images find Picasso ready. The h1200dp qualifier gives a tall screen, so
 * the RecyclerView lays out enough rows as children for getChildAt and rows() to reach them.
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.FeesActivityTest.next;
import static com.dalmelix.dalmelix.FeesActivityTest.rows;
import static com.dalmelix.dalmelix.FeesActivityTest.tapRow;
import static com.dalmelix.dalmelix.FeesActivityTest.tile;
import static com.dalmelix.dalmelix.Screens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.BusActivity;
import com.dalmelix.dalmelix.activity.BusFeesPaidListActivity;
import com.dalmelix.dalmelix.activity.BusRegistrationActivity;
import com.dalmelix.dalmelix.activity.BusTermActivity;
import com.dalmelix.dalmelix.activity.OneTimeFeeDetailActivity;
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

/** Bus registration from the BUS tile, and the bus fee and receipt screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BusFeesTest {

    /**
     * Stub server of the running test; one test edits its bus settings row between two openings of
     * the bus screen.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Creates PicassoProvider under the authority in Screens.PICASSO, so Picasso gets its
        // context before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, Screens.PICASSO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the row, confirms the dialog and returns the message of the alert that answers. */
    private static String register(Activity points, int row) throws Exception {
        ((RecyclerView) points.findViewById(R.id.rv_list)).getChildAt(row).performClick();
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // runs the button's listener, which sends the request
        // Waits for the server's reply to the registration request. The alert then read holds the
        // server's answer.
        Screens.settle();
        return Screens.alert();
    }

    @Test
    public void withRegistrationOpenTheBusTileRegistersAPointAndThenShowsIt() throws Exception {
        // Student 1 has no bus point yet, so the BUS tile's screen hands on to registration.
        Activity home = home(1);
        tile(home, "BUS", BusActivity.class);
        Activity points = next(home, BusRegistrationActivity.class);
        // Each row reads as its texts joined by pipes, with a trailing pipe. The second row holds
        // route, point and bus type.
        assertEquals("Route 2|Lake View Junction|AC|", rows(points, R.id.rv_list, 4)[1]);

        assertEquals("Registered for Lake View Junction (Route 2)", register(points, 1));
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing follows the OK click, so the test polls for it.
        assertTrue(TestSupport.waitFor(points::isFinishing));

        // The tile opened again shows the newly registered point once the route reply arrives.
        Activity bus = tile(home, "BUS", BusActivity.class);
        assertTrue(TestSupport.waitFor(() -> Screens.text(bus, R.id.tv_bus_point).equals("Lake View Junction")));
        assertEquals("Route 2", Screens.text(bus, R.id.tv_bus_route));
    }

    @Test
    public void aClosedRegistrationAnswersWithTheServersMessage() throws Exception {
        TestSupport.signIn(0);
        // Opens registration directly for student 0, with the year that the bus screen would
        // otherwise pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusRegistrationActivity.class)
                .putExtra("PARAM1", 0).putExtra("PARAM2", "2026-2027");
        Activity points = Robolectric.buildActivity(BusRegistrationActivity.class, intent).setup().get();
        // Read only so that the list has its rows before register() taps one.
        rows(points, R.id.rv_list, 4);
        assertEquals("Bus registration is closed", register(points, 0));
        // After the refusal the registration screen stays open.
        assertFalse(points.isFinishing());
    }

    @Test
    public void busFeeAndReceiptScreensShowTheirRows() throws Exception {
        Activity bus = tile(home(0), "BUS", BusActivity.class);
        // The fee block shows only after the bus details load, so the test polls for it.
        assertTrue(TestSupport.waitFor(() -> Screens.shown(bus, R.id.ll_bus_fee_main)));

        bus.findViewById(R.id.ll_bus_fee).performClick();
        Activity terms = next(bus, BusTermActivity.class);
        assertTrue(rows(terms, R.id.rv_list, 3)[0].startsWith("Term 1|"));
        // A term row opens TermFeesActivity, whose head row is the 4500.00 bus fee.
        Activity term = tapRow(terms, R.id.rv_list, 0, TermFeesActivity.class);
        String head = rows(term, R.id.rv_fee_details, 1)[0];
        assertTrue(head, head.startsWith("Bus Fee|") && head.contains("|4500.00|"));
        assertFalse("no row of this term has a payment page", Screens.shown(term, R.id.btn_pay));

        bus.findViewById(R.id.ll_bus_receipt).performClick();
        // The receipt list's first row holds the bill number, its date and the amount paid.
        String[] bills = rows(next(bus, BusFeesPaidListActivity.class), R.id.rv_list, 2);
        assertEquals("Bill No: B-2026-0201|25 Jun 2026|4500.00|", bills[0]);
    }

    @Test
    public void theNoteBookFeeSectionOpensTheOneTimeFeeUnlessTheBusIsTracked() throws Exception {
        Activity home = home(0);
        Activity bus = tile(home, "BUS", BusActivity.class);
        assertTrue(TestSupport.waitFor(() -> Screens.shown(bus, R.id.ll_bus_fee_main)));
        // With tracking off in the stub, the section shows and leads to the notebook fee.
        assertTrue(Screens.shown(bus, R.id.ll_bus_track_main));
        bus.findViewById(R.id.ll_bus_track).performClick();
        Activity fee = next(bus, OneTimeFeeDetailActivity.class);
        String head = rows(fee, R.id.rv_fee_details, 1)[0];
        assertTrue(head, head.startsWith("NoteBook Fee|") && head.contains("|1800.00|"));
        // Paying starts an intent whose data is the fee's payment page for student 5101.
        fee.findViewById(R.id.btn_pay).performClick();
        assertEquals("https://pay.greenfield-school.example/onetime?student=5101&fee=notebook",
                shadowOf(fee).getNextStartedActivity().getDataString());

        // BusTrack "Yes" with ",BUS_TACKING," in the student's APP_SETTINGS hides the section.
        server.rows("LOAD_BUSSETTINGS_STATUS").get(0).getAsJsonObject().addProperty("BusTrack", "Yes");
        // The same home screen opens a fresh bus screen, which reads the edited setting.
        Activity tracked = tile(home, "BUS", BusActivity.class);
        assertTrue(TestSupport.waitFor(() -> Screens.shown(tracked, R.id.ll_bus_fee_main)));
        assertFalse(Screens.shown(tracked, R.id.ll_bus_track_main));
    }

    @Test
    public void aStudentWithoutBusFeesSeesTheServersMessage() throws Exception {
        TestSupport.signIn(1);
        // Student 1 has no bus fee terms, so the screen shows the server's message in its empty
        // view and hides the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTermActivity.class).putExtra("PARAM1", 1);
        Activity terms = Robolectric.buildActivity(BusTermActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> Screens.shown(terms, R.id.tv_empty)));
        assertEquals("No Bus Fee Terms Found", Screens.text(terms, R.id.tv_empty));
        assertFalse(Screens.shown(terms, R.id.rv_list));
    }
}
