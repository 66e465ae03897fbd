package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * What the job tests do on a screen: wait for the reply of a request, read views and dialogs, tap
 * a home tile, and see which screen comes next.
 */
final class Screens {

    /** The authority under which the manifest declares Picasso's provider. */
    static final String PICASSO = "com.dalmelix.dalmelix.com.squareup.picasso";

    private Screens() {
    }

    /** Waits until no progress dialog shows, i.e. the last request that showed one has its reply. */
    static void settle() throws InterruptedException {
        assertTrue("no reply", TestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
        }));
    }

    /** Clicks the view and waits for the reply of the request that the click sends. */
    static void click(View view) throws InterruptedException {
        assertTrue(view.performClick());
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The dialog shown last, if it still shows, else null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the alert that shows, or null. */
    static String alert() {
        Dialog dialog = dialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Picks the item at that index in the choice dialog that shows, taps its Select button and waits for the reply. */
    static void choose(int index) throws InterruptedException {
        MaterialDialog choice = (MaterialDialog) dialog();
        choice.setSelectedIndex(index);
        click(choice.getActionButton(DialogAction.POSITIVE));
    }

    /** Taps OK on the alert that shows. */
    static void ok() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen that the activity starts and checks that it is the expected one. */
    static Intent started(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue("nothing started", TestSupport.waitFor(
                () -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Starts the screen that the intent asks for. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs the student in (TestSupport.signIn) and shows the home screen. */
    static Activity home(int student) throws IOException {
        TestSupport.signIn(student);
        return Robolectric.buildActivity(StudentDetailActivity.class).setup().get();
    }

    /** The tile of that name on the home screen's grid. */
    static View tile(Activity home, String name) {
        View tile = findTile(home, name);
        if (tile == null) {
            throw new AssertionError("no tile " + name);
        }
        return tile;
    }

    private static View findTile(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.rv_menu_items);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Taps the home screen's tile of that name, once it shows. The looper's clock stands still, so
     * it first moves on 1 s: else a second tap on the same home screen reads as a double tap.
     */
    static void tapTile(Activity home, String name) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("no tile " + name, TestSupport.waitFor(() -> findTile(home, name) != null));
        RecyclerView grid = home.findViewById(R.id.rv_menu_items);
        View tile = findTile(home, name);
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
