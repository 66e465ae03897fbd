/*
 * Tests the OTP screen against the stub server. otpScreen() goes through registration with the
 * demo mobile number and builds OtpRequestActivity from the intent that registration started.
 * server.otpFor exposes the code the server issued, so the right-OTP test can type it and the
 * wrong-OTP test can avoid it. Results are read from views, from the latest dialog and from the
 * preferences mobile_number and list_response.
 */
package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.activity.OtpRequestActivity;
import com.dalmelix.dalmelix.activity.RegisterActivity;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtpRequestActivityTest {

    /**
     * A fresh server for each test, so each one issues its own OTP.
     */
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

    /** Asks for the demo parent's OTP on the registration screen; returns the OTP screen it opens. */
    private OtpRequestActivity otpScreen() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_mobile_number)).setText(TestSupport.MOBILE);
        register.findViewById(R.id.tv_register).performClick();
        // Registration closes itself once it has started the OTP screen, so the test waits, idling
        // the looper, before it reads the intent.
        assertTrue(TestSupport.waitFor(register::isFinishing));
        Intent intent = shadowOf(register).getNextStartedActivity();
        return Robolectric.buildActivity(OtpRequestActivity.class, intent).setup().get();
    }

    private static void verify(OtpRequestActivity screen, String otp) {
        ((EditText) screen.findViewById(R.id.et_otp)).setText(otp);
        screen.findViewById(R.id.tv_verify).performClick();
    }

    private static String alert() {
        // This reads the latest dialog even after it is dismissed, and it throws if no dialog has
        // shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rightOtpListsTheStudentsAndContinuesHomeWithTheFirst() throws Exception {
        OtpRequestActivity screen = otpScreen();
        verify(screen, server.otpFor(TestSupport.MOBILE));
        View proceed = screen.findViewById(R.id.tv_continue);
        // The continue button becomes visible only after the student list arrives, so it is used
        // as the sign that the reply has come.
        assertTrue(TestSupport.waitFor(() -> proceed.getVisibility() == View.VISIBLE));
        // The demo parent has two students.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_students)).getAdapter().getItemCount());
        // The verified number is saved as mobile_number.
        assertEquals(TestSupport.MOBILE, PreferenceHelper.getFromPreference(screen, "mobile_number", ""));

        proceed.performClick();
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), home.getComponent().getClassName());
        StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class, home).setup().get();
        // Home opens with the first student of the saved list.
        assertEquals("Aarav Menon", ((TextView) detail.findViewById(R.id.tv_profile_name)).getText().toString());
    }

    @Test
    public void emptyOtpSendsNothingAndWrongOneShowsTheServersMessage() throws Exception {
        OtpRequestActivity screen = otpScreen();
        String otp = server.otpFor(TestSupport.MOBILE);
        verify(screen, "");
        // An empty OTP is refused on the device with an alert.
        assertEquals("Please enter the OTP", alert());

        // This picks a code that cannot match: "1111" if the real OTP is "0000", otherwise "0000",
        // so a real OTP of 4821 gets 0000.
        verify(screen, otp.equals("0000") ? "1111" : "0000");
        assertTrue(TestSupport.waitFor(() -> alert().equals("Invalid OTP")));
        // One "Invalid OTP" alert only: the empty OTP made no request.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(android.R.id.message) != null
                && "Invalid OTP".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count());
        // A wrong OTP leaves the continue button hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_continue).getVisibility());
        // Without a saved list_response the splash screen sends the user back to registration, as
        // SplashActivityTest checks.
        assertNull(PreferenceHelper.getFromPreference(RuntimeEnvironment.getApplication(), "list_response", null));
    }
}
