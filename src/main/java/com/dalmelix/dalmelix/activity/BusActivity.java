/*
 * Shows a student's bus details for a chosen academic year and links to three other screens. The
 * work runs as a chain of three POST requests that share one listener. The year list loads first,
 * its default year triggers the bus-settings request, and each settings response triggers the
 * scrolling-message request. The listener knows which reply it holds only from CALL_API, which
 * each request method sets just before sending, so the requests must not overlap. Picking a
 * different year in the dialog, or returning to this screen, restarts the chain from the settings
 * request.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.AcademicYearModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: the back arrow, the fee, receipt and track rows, and the academic-year
 * label all go to onClick.
 */
public class BusActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_student_name, tv_academic_year, tv_bus_route, tv_bus_point, tv_bus_type, tv_empty, tv_evening_time, tv_morning_time, tv_scroll_msg;
    private LinearLayout ll_bus_registration_main, ll_bus_fee_main, ll_bus_fee, ll_bus_track_main, ll_bus_track, ll_morning_time, ll_evening_time, ll_bus_receipt_main, ll_bus_receipt;

    private Context context = this;
    private Activity activity = this;
    /**
     * academic_year starts as the year on the student record. It is replaced by the service's
     * default year and then by each year picked in the dialog. The Bus* flags and Msg are
     * overwritten by every settings response.
     */
    private String name, M_ID, MS_ID, APP_SETTINGS, academic_year, osid_no, BusRegistration, BusDetails, BusFee, BusTrack, Msg, BusReceipt;
    private ArrayList<AcademicYearModel> academicYears;
    private ArrayList<String> academicYearsValues;
    /**
     * Request tags stored in CALL_API so the shared listener can tell which response it is
     * parsing.
     */
    private static final int GET_ACADEMIC_YEARS = 101;
    private static final int BUS_SETTINGS_STATUS = 102;
    private static final int GET_SCROLLING_MESSAGE = 103;
    /**
     * acad_year_poition is the index into academicYearsValues that the dialog preselects. position
     * is the student's index in the stored student list and is passed on as PARAM1 to every screen
     * opened from here.
     */
    private int CALL_API, acad_year_poition = 0, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        // Credentials are copied into the shared Constants fields because every request below
        // reads them from there; onRestart copies them again.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        M_ID = PreferenceHelper.getFromPreference(context, "M_IdNo", "0");
        MS_ID = PreferenceHelper.getFromPreference(context, "MS_IdNo", "0");
        APP_SETTINGS = PreferenceHelper.getFromPreference(context, "APP_SETTINGS", "");
        // Without PARAM1, the first student in the stored list, index 0, is shown.
        position = getIntent().getIntExtra("PARAM1", 0);
        // The student's id, record year and name are read once from the stored list at this index
        // and kept for every later request.
        StudentListResponse selectedData = new StudentListResponse(context);
        osid_no = selectedData.getData(position).getOSIdNo();
        academic_year = selectedData.getData(position).getOSSDAcadYear();
        name = selectedData.getData(position).getOSSDName();
        // Views must be bound before the year request starts, since its response writes into
        // tv_academic_year and the settings response toggles the layouts.
        funcInitialise();
        funcGetAcademicYears();
    }

    private void funcInitialise() {
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);
        // The toolbar title is TRANSPORT for the five M_ID values listed here and BUS for any
        // other value, including the default "0".
        if (M_ID.equals("50") || M_ID.equals("51") || M_ID.equals("52") || M_ID.equals("53") || M_ID.equals("54")) {
            tv_toolbar_title.setText("TRANSPORT");
        } else {
            tv_toolbar_title.setText("BUS");
        }
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_student_name = findViewById(R.id.tv_student_name);
        tv_academic_year = findViewById(R.id.tv_academic_year);
        tv_bus_route = findViewById(R.id.tv_bus_route);
        tv_bus_point = findViewById(R.id.tv_bus_point);
        tv_bus_type = findViewById(R.id.tv_bus_type);
        tv_morning_time = findViewById(R.id.tv_morning_time);
        tv_evening_time = findViewById(R.id.tv_evening_time);
        ll_bus_registration_main = findViewById(R.id.ll_bus_registration_main);
        ll_bus_fee_main = findViewById(R.id.ll_bus_fee_main);
        ll_bus_fee = findViewById(R.id.ll_bus_fee);
        ll_bus_track_main = findViewById(R.id.ll_bus_track_main);
        ll_bus_track = findViewById(R.id.ll_bus_track);
        ll_morning_time = findViewById(R.id.ll_morning_time);
        ll_evening_time = findViewById(R.id.ll_evening_time);
        ll_bus_receipt_main = findViewById(R.id.ll_bus_receipt_main);
        ll_bus_receipt = findViewById(R.id.ll_bus_receipt);
        tv_scroll_msg = findViewById(R.id.tv_scroll_msg);
        // A TextView runs marquee scrolling only while selected, so this lets the scrolling
        // message move without taking focus.
        tv_scroll_msg.setSelected(true);

        if (!Utils.isEmpty(name))
            tv_student_name.setText(name);

        ll_bus_fee.setOnClickListener(this);
        ll_bus_receipt.setOnClickListener(this);
        ll_bus_track.setOnClickListener(this);
        tv_academic_year.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its screen on top of this one. This activity stays, and onRestart
        // refreshes it when the user comes back.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bus_fee: {
                Intent intent = new Intent(activity, BusTermActivity.class);
                intent.putExtra("PARAM1", position);
                startActivity(intent);
            }
            break;
            case R.id.ll_bus_receipt: {
                Intent intent = new Intent(activity, BusFeesPaidListActivity.class);
                intent.putExtra("PARAM1", position);
                startActivity(intent);
            }
            break;
            case R.id.ll_bus_track: {
                Intent intent = new Intent(activity, OneTimeFeeDetailActivity.class);
                intent.putExtra("PARAM1", position);
                intent.putExtra("PARAM2", "NoteBook Fee");
                startActivity(intent);
            }
            break;
            // The year dialog opens only after a non-empty year list has loaded. Before that, or
            // if the list came back empty or failed, a tap does nothing.
            case R.id.tv_academic_year:
                if (academicYearsValues != null)
                    funcShowAcademicYear(academicYearsValues);
                break;
        }
    }

    /**
     * Single-choice dialog preselected at acad_year_poition. A choice updates the label and
     * refetches bus settings only when the year text actually changed.
     */
    private void funcShowAcademicYear(ArrayList<String> list) {
        new MaterialDialog.Builder(this).title("Academic Years").items(list).itemsCallbackSingleChoice(acad_year_poition, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {
                // A negative index means no item was chosen, so the current year and label stay as
                // they are.
                if (which >= 0) {
                    acad_year_poition = which;
                    String old_year = tv_academic_year.getText().toString();
                    academic_year = academicYearsValues.get(which);
                    tv_academic_year.setText(academic_year);
                    // The comparison ignores case, and reselecting the year already shown sends no
                    // request.
                    if (!old_year.equalsIgnoreCase(academic_year))
                        funcGetFeeSettingsStatus(osid_no, academic_year, true);
                }
                return true;
            }
        }).positiveText("Select").show();
    }

    /**
     * First step of the chain. Its progress flag is true so a loading indicator covers the first
     * load.
     */
    private void funcGetAcademicYears() {
        CALL_API = GET_ACADEMIC_YEARS;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Type", "BUS");
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_ACADEMICYEARS_BYTYPE", webServiceListener, params, true);
    }

    /**
     * One listener serves all three requests and picks its branch by CALL_API. A branch that
     * starts the next request changes CALL_API, so each branch finishes its own parsing before
     * making that call at its end.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String result) {
            if (CALL_API == GET_ACADEMIC_YEARS) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean status = object.getBoolean("status");
                    String msg = object.getString("message");
                    if (status) {
                        JSONArray jsonArray = object.getJSONArray("result");
                        int len = jsonArray.length();
                        // With an empty result list, the lists stay null, no year is set and no
                        // settings request is made, so the chain stops here and the year dialog
                        // stays disabled.
                        if (len > 0) {
                            academicYears = new ArrayList<>();
                            academicYearsValues = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                academicYears.add(new Gson().fromJson(jsonArray.get(i).toString(), AcademicYearModel.class));
                                academicYearsValues.add(academicYears.get(i).getOSPTAcadYear());
                                // If several entries are marked Yes, the last one wins; if none
                                // is, acad_year_poition keeps its earlier value, which is 0 on the
                                // first load. Example: three years with only index 1 marked Yes
                                // give acad_year_poition 1.
                                if (academicYears.get(i).getDefaultAcadYear().equals("Yes"))
                                    acad_year_poition = i;
                            }
                            // The chosen default both fills the label and starts the settings
                            // request, so a loaded year list replaces the year taken from the
                            // student record.
                            academic_year = academicYearsValues.get(acad_year_poition);
                            tv_academic_year.setText(academic_year);
                            funcGetFeeSettingsStatus(osid_no, academic_year, true);
                        }
                    } else
                        Utils.funcShowAlertCallback(activity, msg.trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            } else if (CALL_API == BUS_SETTINGS_STATUS) {
                // A missing status or message key throws JSONException here. That shows the error
                // toast and skips the scrolling-message request.
                try {
                    JSONObject object = new JSONObject(result);
                    boolean status = object.getBoolean("status");
                    String message = object.getString("message");
                    // Each year shows its own sections, as on the first load: none of the year before
                    tv_empty.setVisibility(View.GONE);
                    ll_bus_registration_main.setVisibility(View.GONE);
                    ll_morning_time.setVisibility(View.GONE);
                    ll_evening_time.setVisibility(View.GONE);
                    ll_bus_fee_main.setVisibility(View.GONE);
                    ll_bus_receipt_main.setVisibility(View.GONE);
                    ll_bus_track_main.setVisibility(View.VISIBLE);
                    if (status) {
                        JSONArray jsonArray = object.getJSONArray("result");
                        // optString gives an empty string for a missing key, so the equals checks
                        // below never see null; a missing flag counts as neither Yes nor No.
                        if (jsonArray.length() > 0) {
                            JSONObject obj = jsonArray.getJSONObject(0);
                            BusRegistration = obj.optString("BusRegistration");
                            BusDetails = obj.optString("BusDetails");
                            BusFee = obj.optString("BusFee");
                            BusReceipt = obj.optString("BusReceipt");
                            BusTrack = obj.optString("BusTrack");
                            Msg = obj.optString("Msg");

                            // All three flags No and empty details means there is nothing to show.
                            // A custom Msg becomes an alert with a callback, while the standard
                            // "No Details Available." text goes into tv_empty. Any flag that is
                            // not exactly No, or non-empty details, falls to the else branch.
                            if (BusRegistration.equals("No") && BusFee.equals("No") && BusTrack.equals("No") && Utils.isEmpty(BusDetails)) {
                                if (!Msg.equalsIgnoreCase("No Details Available.")) {
                                    Utils.funcShowAlertCallback(activity, Msg);
                                } else {
                                    tv_empty.setText(Msg);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A student who still needs to register is sent to the
                                // registration screen with the current year. finish() removes this
                                // screen so that Back from registration does not return here.
                                if (BusRegistration.equals("Yes")) {
                                    Intent intent = new Intent(activity, BusRegistrationActivity.class);
                                    intent.putExtra("PARAM1", position);
                                    intent.putExtra("PARAM2", academic_year);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (!Utils.isEmpty(BusDetails)) {
                                        // route#point#type#morning time#evening time; the times may be empty
                                        String[] details = BusDetails.split("#", -1);
                                        String route = details[0];
                                        String point = details[1];
                                        String type = details[2];
                                        String mTime = details[3];
                                        String eTime = details[4];

                                        tv_bus_route.setText(route);
                                        tv_bus_point.setText(point);
                                        tv_bus_type.setText(type);
                                        // Each time row appears only when its time is present; the
                                        // reset above has already hidden both rows.
                                        if (!Utils.isEmpty(mTime)) {
                                            tv_morning_time.setText(mTime);
                                            ll_morning_time.setVisibility(View.VISIBLE);
                                        }
                                        if (!Utils.isEmpty(eTime)) {
                                            tv_evening_time.setText(eTime);
                                            ll_evening_time.setVisibility(View.VISIBLE);
                                        }
                                        ll_bus_registration_main.setVisibility(View.VISIBLE);
                                    }
                                    // The fee and tracking sections also need a feature token in
                                    // APP_SETTINGS. The commas around each token make it match a
                                    // whole comma-separated entry, so the stored list needs commas
                                    // at both ends for its first and last entries to match.
                                    if (BusFee.equals("Yes") && APP_SETTINGS.contains(",PAY_BUS_FEE,")) {
                                        ll_bus_fee_main.setVisibility(View.VISIBLE);
                                    }
                                    // The receipt section depends on the service flag alone.
                                    if (BusReceipt.equals("Yes")) {
                                        ll_bus_receipt_main.setVisibility(View.VISIBLE);
                                    }
                                    if (BusTrack.equals("Yes") && APP_SETTINGS.contains(",BUS_TACKING,")) {
                                        ll_bus_track_main.setVisibility(View.GONE);
                                    }
                                }
                                // Any message other than the standard no-details text is also
                                // shown as an alert on top of the visible sections.
                                if (!Msg.equalsIgnoreCase("No Details Available.")) {
                                    Utils.funcShowAlert(context, Msg);
                                }
                            }
                        }
                    } else {
                        // A false status hides the main sections and shows the fixed no-details
                        // text; the service message read above is not displayed.
                        tv_empty.setText("No Details Available.");
                        tv_empty.setVisibility(View.VISIBLE);
                        ll_bus_registration_main.setVisibility(View.GONE);
                        ll_bus_fee_main.setVisibility(View.GONE);
                        ll_bus_track_main.setVisibility(View.GONE);
                    }
                    // Reached for both status values, this carries the chain on to the scrolling
                    // message for the same student and year.
                    funcGetScrollingMessage(osid_no, academic_year);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            } else if (CALL_API == GET_SCROLLING_MESSAGE) {
                // Last step of the chain, which starts no further request. The message view is
                // filled and shown only when the text is non-empty.
                try {
                    JSONObject object = new JSONObject(result);
                    boolean status = object.getBoolean("status");
                    String message = object.getString("message");
                    if (status) {
                        JSONArray jsonArray = object.getJSONArray("result");
                        if (jsonArray.length() > 0) {
                            JSONObject obj = jsonArray.getJSONObject(0);
                            String text = obj.optString("ScrollingMessage");
                            if (!Utils.isEmpty(text)) {
                                tv_scroll_msg.setText(text);
                                tv_scroll_msg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }

        }

        // Network failures only show a toast. The chain stops, and CALL_API keeps the failed
        // request's tag until the next request sets it.
        @Override
        public void onServiceError(VolleyError error) {
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    /**
     * Sets CALL_API before sending so the reply reaches the settings branch. showProgress is true
     * for the first load and for dialog picks, and false from onRestart so that returning to the
     * screen refreshes quietly.
     */
    private void funcGetFeeSettingsStatus(String osid_no, String academic_year, boolean showProgress) {
        CALL_API = BUS_SETTINGS_STATUS;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("ACADEMICYEAR", academic_year);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.BUS_URL + "LOAD_BUSSETTINGS_STATUS", webServiceListener, params, showProgress);
    }

    /**
     * Sent without a progress indicator, with the same Type value the year request uses.
     */
    private void funcGetScrollingMessage(String osidno, String academic_year) {
        CALL_API = GET_SCROLLING_MESSAGE;
        HashMap<String, String> params = new HashMap<>();
        params.put("Type", "BUS");
        params.put("OSIDNO", osidno);
        params.put("ACADEMICYEAR", academic_year);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_SCROLLING_MESSAGE", webServiceListener, params, false);
    }

    /**
     * Runs when the user returns from a screen opened here. It rereads the credentials and
     * rebuilds the sections from a fresh settings response.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        // Uses the year currently held. If the year list never loaded, this is still the year from
        // the student record.
        funcGetFeeSettingsStatus(osid_no, academic_year, false);
    }
}
