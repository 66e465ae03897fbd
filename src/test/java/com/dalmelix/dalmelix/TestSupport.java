package com.dalmelix.dalmelix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.StudentListResponse;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the stub school server with its demo data (stubs/server/demo-data.json),
 * waiting for its replies, and the demo parent signed in.
 */
public final class TestSupport {

    /** The demo parent's mobile number and email; students 0 (Aarav, OSIdNo 5101) and 1 (Diya, 5102). */
    public static final String MOBILE = "9876501234";
    public static final String EMAIL = "parent.demo@example.com";

    private TestSupport() {
    }

    /** Starts the server on a free port with fresh data and points the app at it; stop it in @After. */
    public static SchoolServer startServer() throws IOException {
        SchoolServer server = SchoolServer.start(0);
        ServiceConstants.setServer("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port() + "/");
        return server;
    }

    /** Idles the main looper, where replies arrive, until the condition holds or 10 s pass; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        boolean done;
        while (!(done = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done;
    }

    /**
     * Signs the demo parent in as a right OTP does: saves mobile_number and the server's
     * LOAD_STUDENTDETAILSFORREG reply as list_response. It also picks the student and saves what the
     * home screen saves for it (school credentials, APP_SETTINGS), so that any screen can be started.
     */
    public static void signIn(int studentIndex) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServiceConstants.GENERAL_URL + "LOAD_STUDENTDETAILSFORREG").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("Mob=" + MOBILE + "&VerCode=120").getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.putToPreference(context, "mobile_number", MOBILE);
        PreferenceHelper.putToPreference(context, "list_response", reply);
        PreferenceHelper.putToPreference(context, "student_position", studentIndex);
        StudentsModel student = new StudentListResponse(context).getData(studentIndex);
        PreferenceHelper.putToPreference(context, "SCHOOL_USERID", student.getSchoolUserID());
        PreferenceHelper.putToPreference(context, "SCHOOL_PSWD", student.getSchoolPSWD());
        PreferenceHelper.putToPreference(context, "APP_SETTINGS", student.getAPP_SETTINGS());
    }
}
