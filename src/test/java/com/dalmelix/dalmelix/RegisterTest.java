/*
 * Each test builds a fresh RegisterActivity against a new server. register() types into the one
 * input field and taps register through Screens.click, which waits until no progress dialog shows,
 * so the assertions run after any reply. Outcomes are read from the alert, from server.otpFor
 * (null unless the server issued an OTP for that value) and from the PARAM1 extra of the OTP
 * screen's intent.
 */
package com.dalmelix.dalmelix;

import static com.dalmelix.dalmelix.Screens.alert;
import static com.dalmelix.dalmelix.Screens.click;
import static com.dalmelix.dalmelix.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;

import com.dalmelix.dalmelix.activity.OtpRequestActivity;
import com.dalmelix.dalmelix.activity.RegisterActivity;
import com.dalmelix.dalmelix.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registration: a number is checked before an OTP is asked for; a known number or email gets one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private SchoolServer server;
    private RegisterActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void register(String mobileOrEmail) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_mobile_number)).setText(mobileOrEmail);
        // Screens.click asserts that the view had a click handler.
        click(screen.findViewById(R.id.tv_register));
    }

    @Test
    public void badNumberIsRefusedWithoutARequest() throws Exception {
        // Five digits fail the local 10-digit check.
        register("98765");
        assertEquals("Please enter a valid 10 digit mobile number", alert());
        // A null OTP proves that no request reached the server.
        assertNull(server.otpFor("98765"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void registeredNumberGetsAnOtp() throws Exception {
        register(TestSupport.MOBILE);
        // started() waits for the OTP screen's intent and checks its class, and PARAM1 carries the
        // entered number.
        assertEquals(TestSupport.MOBILE, started(screen, OtpRequestActivity.class).getStringExtra("PARAM1"));
        assertNotNull(server.otpFor(TestSupport.MOBILE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownNumberGetsTheServersMessage() throws Exception {
        // Ten digits pass the local check but are not in the demo data, so the refusal comes from
        // the server's message.
        register("9000000000");
        assertEquals("This mobile number or email is not registered with the school", alert());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emailModeAsksForAnOtpByEmail() throws Exception {
        // Tapping the icon switches the same field to email mode, which changes its hint and input
        // type.
        screen.findViewById(R.id.iv_mobile_icon).performClick();
        assertEquals("Email", ((EditText) screen.findViewById(R.id.et_mobile_number)).getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) screen.findViewById(R.id.et_mobile_number)).getInputType());
        register(TestSupport.EMAIL);
        assertEquals(TestSupport.EMAIL, started(screen, OtpRequestActivity.class).getStringExtra("PARAM1"));
        assertNotNull(server.otpFor(TestSupport.EMAIL));
    }
}
