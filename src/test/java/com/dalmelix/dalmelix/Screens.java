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
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the job tests do on a screen: wait for the reply of a request, read views and dialogs, and
 * see which screen comes next.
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
}
