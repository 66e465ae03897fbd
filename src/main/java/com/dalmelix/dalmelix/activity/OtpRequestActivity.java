/*
 * Verifies the OTP for the mobile number or email passed in as PARAM1, then fetches and lists the
 * students registered to it. The two requests run in a fixed order through one shared listener: a
 * verified OTP saves the number and starts the student request, and a good student reply saves the
 * raw response under list_response and then fills the list. SplashActivity later treats a
 * non-empty list_response as a finished registration. Each request stamps CALL_API so the listener
 * knows which reply it is reading. Continue opens the home screen and closes this one.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dalmelix.dalmelix.BuildConfig;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.StudentListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the OTP sent to the mobile number or email from RegisterActivity (PARAM1). A verified OTP
 * saves the number, loads the students and lists them; continue opens the home screen.
 */
public class OtpRequestActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;
    private Context context = this;
    private EditText et_otp;
    private LinearLayout ll_otp;
    private RecyclerView rv_students;
    private TextView tv_continue;
    /**
     * Replaced in onCreate by the PARAM1 extra, which is null if the extra is absent; it is sent
     * as Mob in both requests.
     */
    private String mobile_no = "";

    /**
     * VERIFY_OTP or LIST_STUDENT, set just before each request. While it is still 0, a reply
     * matches neither branch and is ignored.
     */
    private int CALL_API;
    final private static int VERIFY_OTP = 105;
    final private static int LIST_STUDENT = 106;
    /**
     * Both replies are parsed here; a status or message key missing from either reply ends in the
     * JSONException toast.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = jsonObject.getBoolean("status");
                String message = jsonObject.getString("message");

                if (CALL_API == VERIFY_OTP) {
                    if (status) {
                        // The number is saved only after the server accepts the OTP, and only then
                        // is the student list requested.
                        PreferenceHelper.putToPreference(context, "mobile_number", mobile_no);
                        funcListStudents();
                    } else {
                        // The server's message is shown trimmed; the OTP panel stays open so the
                        // user can try again.
                        Utils.funcShowAlert(context, message.trim());
                    }
                } else if (CALL_API == LIST_STUDENT) {
                    if (status) {
                        // The whole reply string is saved, not just its result array; the list is
                        // shown only after this write.
                        PreferenceHelper.putToPreference(context, "list_response", response);
                        funcShowStudents();
                    } else {
                        Utils.funcShowAlert(context, message.trim());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.createToast(activity, "Oops! something went wrong");
            }
        }

        @Override
        public void onServiceError(VolleyError error) {
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_request);
        Utils.setupUI(findViewById(R.id.rl_otp_main), this);
        // The number the OTP was sent to, handed over by RegisterActivity.
        mobile_no = getIntent().getStringExtra("PARAM1");
        funcInitialise();
    }

    private void funcInitialise() {
        et_otp = findViewById(R.id.et_otp);
        ll_otp = findViewById(R.id.ll_otp);
        rv_students = findViewById(R.id.rv_students);
        rv_students.setLayoutManager(new LinearLayoutManager(context));
        tv_continue = findViewById(R.id.tv_continue);
        TextView tv_verify = findViewById(R.id.tv_verify);
        tv_verify.setOnClickListener(this);
        tv_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify:
                // The OTP is trimmed before the emptiness check, so input made only of spaces
                // counts as empty.
                String otp = et_otp.getText().toString().trim();
                if (Utils.isEmpty(otp)) {
                    Utils.funcShowAlert(context, "Please enter the OTP");
                } else if (Utils.isNetworkAvailable(activity)) {
                    funcVerifyOtp(otp);
                } else {
                    Utils.funcShowAlert(context, "Please check your internet connection!");
                }
                break;
            case R.id.tv_continue:
                // Opens the home screen with no extras and finishes this screen, so pressing back
                // from home does not return to OTP entry.
                startActivity(new Intent(activity, StudentDetailActivity.class));
                finish();
                break;
        }
    }

    private void funcVerifyOtp(String otp) {
        CALL_API = VERIFY_OTP;
        HashMap<String, String> params = new HashMap<>();
        params.put("Mob", mobile_no);
        params.put("OTP", otp);
        // The credentials are taken from the static fields as they stand; this screen never loads
        // them from preferences itself.
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);

        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "OTP_VERIFY",
                webServiceListener, params, true);
    }

    private void funcListStudents() {
        CALL_API = LIST_STUDENT;
        HashMap<String, String> params = new HashMap<>();
        params.put("Mob", mobile_no);
        // Sends the app's build version code as a decimal string, for example 12 becomes "12".
        params.put("VerCode", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);

        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_STUDENTDETAILSFORREG",
                webServiceListener, params, true);
    }

    /**
     * Copies every saved student, in index order, into the list, then swaps the OTP panel for the
     * list and the continue button.
     */
    private void funcShowStudents() {
        StudentListResponse response = new StudentListResponse(context);
        ArrayList<StudentsModel> students = new ArrayList<>();
        for (int i = 0; i < response.getArraySize(); i++) {
            students.add(response.getData(i));
        }
        rv_students.setAdapter(new StudentListAdapter(context, students));
        ll_otp.setVisibility(View.GONE);
        rv_students.setVisibility(View.VISIBLE);
        tv_continue.setVisibility(View.VISIBLE);
    }
}
