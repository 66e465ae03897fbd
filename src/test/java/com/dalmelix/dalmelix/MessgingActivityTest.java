/*
 * Drives student 0's messages list with Robolectric against the stub school server. setUp signs
 * in, opens home, waits for the MESSAGE tile count, taps the tile and builds the list screen from
 * the intent that home started. open() and back() reproduce a round trip to MessageDetailActivity,
 * because Robolectric neither launches started activities nor returns their results. homeCount
 * reads the static listModels that StudentDetailActivity shares, so the tests can see the home
 * count change while the detail screen is open.
 */
package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalmelix.dalmelix.activity.MessageDetailActivity;
import com.dalmelix.dalmelix.activity.MessgingActivity;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Aarav's messages (demo data): 2 "New", then 2 read ones. */
@RunWith(RobolectricTestRunner.class)
public class MessgingActivityTest {

    /**
     * Started fresh for each test on a free port and stopped in tearDown, so a deletion in one
     * test cannot reach the next.
     */
    private SchoolServer server;
    private MessgingActivity messages;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        Robolectric.setupContentProvider(PicassoProvider.class, Screens.PICASSO);
        Activity home = Screens.home(0);
        // The test waits for the two unread messages to be counted before tapping, so the later
        // drop to 1 is measured from a known start.
        assertTrue(TestSupport.waitFor(() -> homeCount() == 2));
        Screens.tapTile(home, "MESSAGE");
        // The tap only queues an intent, so the list screen is built from it here.
        messages = Robolectric.buildActivity(MessgingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        list = messages.findViewById(R.id.rv_messages);
        // Rows come from a server reply, so waitFor idles the main looper until all four are
        // bound.
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 4));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int homeCount() {
        // findFirst().get() throws if the home grid has no MESSAGE tile.
        return StudentDetailActivity.listModels.stream().filter(t -> t.getName().equals("MESSAGE"))
                .findFirst().get().gettv_notifi_count();
    }

    private TextView subject(int row) {
        // findViewByPosition gives null for a row that is not laid out, so rows past what fits on
        // screen cannot be read this way.
        return list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_subject);
    }

    /** Taps the row; returns the detail screen it opens for a result. */
    private MessageDetailActivity open(int row) {
        list.getLayoutManager().findViewByPosition(row).performClick();
        // The list opens the detail for a result, so the intent is taken from the for-result queue
        // and not from getNextStartedActivity.
        ShadowActivity.IntentForResult request = shadowOf(messages).getNextStartedActivityForResult();
        return Robolectric.buildActivity(MessageDetailActivity.class, request.intent).setup().get();
    }

    /** Goes back from the detail screen and hands its result to the list. */
    private void back(MessageDetailActivity detail) {
        detail.findViewById(R.id.iv_back).performClick();
        // detail.getIntent() is the intent that was requested, which receiveResult matches against
        // the list's pending request before it calls onActivityResult.
        shadowOf(messages).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void openingANewMessageMarksItReadAndLowersTheHomeCount() throws Exception {
        // Red marks unread rows: rows 0 and 1 are "New" and row 2 is read.
        int red = messages.getResources().getColor(R.color.red);
        assertEquals(red, subject(0).getCurrentTextColor());
        assertNotEquals(red, subject(2).getCurrentTextColor());

        MessageDetailActivity detail = open(0);
        // Opening the message alone lowers the home count from 2 to 1, before any result goes
        // back.
        assertTrue(TestSupport.waitFor(() -> homeCount() == 1));
        back(detail);
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 4 && subject(0).getCurrentTextColor() != red));
    }

    @Test
    public void deletingAMessageRemovesItFromTheList() throws Exception {
        // Row 2 is the first read message.
        MessageDetailActivity detail = open(2);
        detail.findViewById(R.id.iv_delete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Two confirmations follow each other, and waiting for a dialog other than confirm tells
        // the second one apart from the first.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog() != confirm));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(detail.isFinishing());
        // No back tap is needed here because the detail is already finishing, so only its result
        // is handed over.
        shadowOf(messages).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 3));
        // Once row 2 is gone, the fourth demo message moves up to position 2.
        assertEquals("Library book overdue", subject(2).getText().toString());
    }

    @Test
    public void zoomChangesTheTextSizeAndKeepsItForTheNextMessage() {
        MessageDetailActivity detail = open(2);
        TextView text = detail.findViewById(R.id.tv_message);
        float size = text.getTextSize();
        detail.findViewById(R.id.iv_zoom_in).performClick();
        // One zoom-in tap adds 6 px to the text size, so 42 becomes 48, and the delta absorbs
        // float rounding.
        assertEquals(size + 6, text.getTextSize(), 0.01);
        back(detail);
        TextView next = open(3).findViewById(R.id.tv_message);
        // A second detail screen, opened for row 3, starts at the zoomed size.
        assertEquals(size + 6, next.getTextSize(), 0.01);
    }
}
