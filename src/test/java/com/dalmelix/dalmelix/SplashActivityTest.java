/*
 * Checks where the splash screen goes, which depends on whether a list_response preference is
 * saved: with none it opens registration, and with any saved value it opens home. No server is
 * started for these tests.
 */
package com.dalmelix.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalmelix.dalmelix.activity.RegisterActivity;
import com.dalmelix.dalmelix.activity.SplashActivity;
import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private void assertStarts(Class<?> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing idles or waits here, so the next screen must already be started when setup()
        // returns.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nothingSavedOpensRegistration() {
        assertStarts(RegisterActivity.class);
    }

    @Test
    public void savedStudentListOpensHome() {
        // A minimal reply with no students is enough to route to home.
        PreferenceHelper.putToPreference(RuntimeEnvironment.getApplication(), "list_response", "{\"status\":true}");
        assertStarts(StudentDetailActivity.class);
    }
}
