/*
 * Shows one student's attendance as a month calendar inside an academic year, with counts per
 * category and per-day detail dialogs, all loaded from web-service requests. onCreate fills the
 * shared credentials and calls funcInitialise, which reads the student and requests the academic
 * years. That response picks a year, builds its month list and selects a month; the month's
 * attendance response fills the counters and day lists and rebuilds the grid. Tapping a cell turns
 * its position into a day and date, classifies the day with setFlagDate, and issues at most one
 * detail request chosen by app settings and the day's category. Every request stores its type in
 * CALL_API and shares one listener, which routes each response by the type of the most recently
 * issued request.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.BadgeUtils;
import com.dalmelix.dalmelix.CalculateBadge;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.CalendarGridAdapter;
import com.dalmelix.dalmelix.adapters.SessionListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.AcademicYearModel;
import com.dalmelix.dalmelix.models.AttendanceDateModel;
import com.dalmelix.dalmelix.models.AttendanceModel;
import com.dalmelix.dalmelix.models.AttendancePuncingModel;
import com.dalmelix.dalmelix.models.SessionAttendanceModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the month arrows, the year label, the back icon,
 * the summary and punching links and the holiday icon, all handled in onClick by view id.
 */
public class AttendanceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request-type codes stored in CALL_API just before each request is posted; the shared
     * listener compares against them to choose the parser for the response that arrives.
     */
    private static final int GET_ACADEMIC_YEARS = 1;
    private static final int GET_ATTENDENCE = 2;
    private static final int GET_ATTENDENCE_DAY = 3;
    private static final int GET_LATE_PRESENT = 4;
    private static final int GET_HOLIDAY = 5;
    private static final int GET_SESSION_ATTENDANCE = 6;
    /**
     * The index in this array equals the Calendar.MONTH value, so funcOrderReturnPosition's result
     * can go straight into currentCalendar; funcCreateMonthList also slices the academic year's
     * months from it.
     */
    String[] orderedmonthList = {"January", "February", "March", "April", "May", "June", "July","August","September","October","November","December"};
    /**
     * Months of the selected academic year in order, from its start month to its end month; null
     * until a year with both bounds has been set up, which the month arrows check before moving.
     */
    ArrayList<String> serviceMonthList;
    /**
     * month_counter indexes serviceMonthList; monthBeginningCell is the grid position of the
     * month's 1st (1 to 7), kept by updateCalendar to turn a tapped position back into a day;
     * CALL_API holds the last request type; acad_year_poition indexes both academicYears and
     * academicYearsValues.
     */
    private int month_counter, monthBeginningCell, CALL_API, acad_year_poition = 0;
    /**
     * osid_no identifies the student in every request; academic_year is the display value of the
     * selected year, sent as ACADEMICYEAR and shown in the year label.
     */
    private String osid_no, academic_year,M_ID,MS_ID;
    /**
     * The month shown in the grid, held at day 1 so that changing its MONTH field cannot roll over
     * into the following month; its YEAR is set by the navigation handlers and the year picker,
     * not by funcSetMonth.
     */
    private Calendar currentCalendar;
    /**
     * startYear and endYear hold the selected year's bounds as "yyyy-MM-dd"; yearS and yearE are
     * the four-digit years parsed from them, used for tapped dates and for currentCalendar's year.
     */
    private String startYear, endYear, yearS, yearE;
    private Activity activity = AttendanceActivity.this;
    private Context context = AttendanceActivity.this;
    /**
     * current_month is the English month name on screen; date is the last tapped or notified day
     * as "dd MMM yyyy"; flag is "present", "absent" or "" for that day, set by setFlagDate.
     */
    private String current_month,date="",flag="";
    /**
     * Records from the last punching or late-present response; only the first record is ever read.
     */
    private ArrayList<AttendancePuncingModel> attendancePuncingModels;
    /**
     * Values read by funPunchDetails: the entry and exit times and late and early durations of the
     * first record, a late-present reason, and the text for the absent layout.
     */
    private String lateby,earlyby,intime,outtime,reason,message;
    /**
     * notification comes from the launching intent and makes the day detail open by itself once
     * the month's attendance loads; the other two say whether the current day is in the
     * late-present or session list.
     */
    private boolean notification=false,latePresent_flag=false,sessionAttendance_flag=false;

    private GridView gv_calendar;
    private TextView tv_no_working, tv_month, tv_academic_year,tv_empty;
    private ScrollView main_layout;
    private LinearLayout ll_attendance_icon,ll_attendance_icon2,ll_icon_holiday,ll_icon_halfDay,ll_attendance_summmary,ll_no_working,ll_calendar,ll_attendance_content,ll_punching_details;
    private ImageView iv_month_back, iv_month_next;

    /**
     * Day-of-month numbers as strings, split from the comma lists in the month's attendance;
     * setFlagDate and the cell click compare them with String.valueOf(day), so "7" matches and
     * "07" would not.
     */
    private List<String> presentDays,absentDays,latePresentDays,SessionAttendanceDays,holiDays,foreNoonDays,afterNoonDays;
    /**
     * Display strings of academicYears in the same order, so one index selects from both lists.
     */
    private ArrayList<String> academicYearsValues;
	private TextView tv_absent_count,tv_present_count,tv_late_count,tv_halfday_count,tv_holiday_count,tv_sessionAttendance_count;
    private ArrayList<AcademicYearModel> academicYears;
    private ArrayList<SessionAttendanceModel> sessionAttendanceModels;

    /**
     * Whatever response arrives is routed by CALL_API at that moment, so each parser assumes the
     * response belongs to the request issued last. Errors are ignored here, so a failed request
     * leaves the screen unchanged.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {
            if (CALL_API == GET_SESSION_ATTENDANCE) {
                funcSessionAttendanceResponse(response);
            }
            if (CALL_API == GET_HOLIDAY) {
                funcHolidayResponse(response);
            }
            if (CALL_API == GET_LATE_PRESENT) {
                funcLatePresentResponse(response);
            }
            if (CALL_API == GET_ATTENDENCE_DAY) {
                funcAttendanceDayResponse(response);
            }
            if (CALL_API == GET_ATTENDENCE) {
                funcAttendanceResponse(response);
            }
            if (CALL_API == GET_ACADEMIC_YEARS) {
                funcAcademicYearResponse(response);
            }
        }
        @Override
        public void onServiceError(VolleyError error) {
        }
    };

    /**
     * On status true this shows the summary block and passes the first result object to
     * funcSetAttendance; an empty result array leaves counts and grid as they were. On status
     * false the summary is hidden and an alert shown; unparseable JSON or a missing status or
     * message key ends in a toast.
     */
    private void funcAttendanceResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("message");
            if (status) {
                ll_attendance_summmary.setVisibility(View.VISIBLE);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray.length() > 0) {
                    Gson gs = new Gson();
                    // Only the first result object is used; Gson maps its keys onto the
                    // AttendanceModel fields.
                    AttendanceModel attendance = gs.fromJson(jsonArray.get(0).toString(), AttendanceModel.class);
                    if (attendance != null) {
                        funcSetAttendance(attendance);
                    }
                }
            } else {
                ll_attendance_summmary.setVisibility(View.GONE);
                Utils.funcShowAlert(context, "No Attendance Found");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Handles the punching reply for the tapped date. With records, entry, exit, late-by and
     * early-by come from the first one and the present dialog opens; status true with an empty
     * result shows nothing. On status false the absent layout is shown, with a fixed sentence
     * naming the date when the day was marked absent, otherwise the server message.
     */
    private void funcAttendanceDayResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String getmessage = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int count = jsonArray.length();
                if (count > 0) {
                    attendancePuncingModels = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        Gson gs = new Gson();
                        attendancePuncingModels.add(gs.fromJson(jsonArray.get(i).toString(), AttendancePuncingModel.class));
                    }
                    if(attendancePuncingModels.size()>0){
                        intime = attendancePuncingModels.get(0).getEntryTime().toString();
                        outtime = attendancePuncingModels.get(0).getExitTime().toString();
                        lateby = attendancePuncingModels.get(0).getLateBy().toString();
                        earlyby = attendancePuncingModels.get(0).getEarlyby().toString();
                        funPunchDetails("present");
                    }
                }
            } else {
                // flag is the field set by setFlagDate for the tapped day, not a value taken from
                // the response.
                if(flag.equals("absent")){
                    message = "Your ward is absent on " +date;
                }
                else {
                    message = getmessage;
                }
                funPunchDetails("absent");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Handles the late-present reply with the same first-record rule as the punching reply, but it
     * also reads a reason and blanks lateby and earlyby so funPunchDetails shows neither duration
     * row. When both times are empty the day is shown on the absent layout with "No Time
     * Available!!".
     */
    private void funcLatePresentResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String getmessage = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int count = jsonArray.length();
                if (count > 0) {
                    attendancePuncingModels = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                            Gson gs = new Gson();
                            attendancePuncingModels.add(gs.fromJson(jsonArray.get(i).toString(), AttendancePuncingModel.class));
                    }
                    if(attendancePuncingModels.size()>0){
                        intime = attendancePuncingModels.get(0).getEntryTime().toString();
                        outtime = attendancePuncingModels.get(0).getExitTime().toString();
                        reason = attendancePuncingModels.get(0).getReason().toString();
                        lateby = "";
                        earlyby = "";
                        if (Utils.isEmpty(intime) && Utils.isEmpty(outtime)) {
                            message = "No Time Available!!";
                            funPunchDetails("absent");
                        }
                        else {
                            funPunchDetails("present");
                        }
                    }
                }
            } else {
                if(flag.equals("absent")){
                    message = "No Time Available!!";
                }
                else {
                    message = getmessage;
                }
                funPunchDetails("absent");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Shows the HoliDay text of the first result in an alert; status false or an empty result
     * shows nothing, and optString yields an empty string when the key is absent.
     */
    private void funcHolidayResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if(jsonArray.length()>0) {
                    String hooliday = jsonArray.getJSONObject(0).optString("HoliDay");
                    Utils.funcShowAlert(context, hooliday);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Maps every session record with Gson and lists them in a dialog; status false shows the
     * server message instead, and an empty result shows nothing.
     */
    private void funcSessionAttendanceResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int count = jsonArray.length();
                if (count > 0) {
                    sessionAttendanceModels = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        Gson gs = new Gson();
                        sessionAttendanceModels.add(gs.fromJson(jsonArray.get(i).toString(), SessionAttendanceModel.class));
                    }
                    funSessionAttendance(sessionAttendanceModels);
                }
            } else {
                Utils.funcShowAlert(context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Builds and shows the day dialog titled with the tapped date. The parameter flag shadows the
     * field: "present" fills the punch layout from intime, outtime, reason, lateby and earlyby,
     * and any other value shows the absent layout with the field message. Callers set those fields
     * before calling.
     */
    private void funPunchDetails(String flag) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_punching, null);
        LinearLayout ll_punch =   dialogView.findViewById(R.id.punch);
        LinearLayout ll_absent = dialogView.findViewById(R.id.absent);
        LinearLayout ll_lateby = dialogView.findViewById(R.id.ll_lateby);
        LinearLayout ll_earlyby = dialogView.findViewById(R.id.ll_earlyby);
        TextView intime_val = dialogView.findViewById(R.id.tv_punchin);
        TextView outtime_val = dialogView.findViewById(R.id.tv_punchout);
        TextView lateby_val = dialogView.findViewById(R.id.tv_lateby);
        TextView earlyby_val = dialogView.findViewById(R.id.tv_earlyby);
        TextView absent_val =  dialogView.findViewById(R.id.tv_absent);
        LinearLayout ll_intime =   dialogView.findViewById(R.id.ll_intime);
        LinearLayout ll_outtime =   dialogView.findViewById(R.id.ll_outtime);
        LinearLayout ll_reason =   dialogView.findViewById(R.id.ll_reason);
        TextView tv_reason = dialogView.findViewById(R.id.tv_reason);

        if (flag.equals("present")) {

            // Times arrive as "MM/dd/yyyy HH:mm:ss" and are shown as "hh:mm a", so a time of
            // 14:05:00 becomes "02:05 PM". An empty time hides its row only on late-present days;
            // otherwise the row keeps the layout's own text.
            if (!Utils.isEmpty(intime)) {
                intime_val.setText(Utils.parseDate(intime, "MM/dd/yyyy HH:mm:ss", "hh:mm a"));
            }else if(latePresent_flag){
                ll_intime.setVisibility(View.GONE);
            }
            if (!Utils.isEmpty(outtime)) {
                outtime_val.setText(Utils.parseDate(outtime, "MM/dd/yyyy HH:mm:ss", "hh:mm a"));
            }else if(latePresent_flag){
                ll_outtime.setVisibility(View.GONE);
            }
            // The reason row is made visible only on late-present days with a non-empty reason.
            if(latePresent_flag){
                if (!Utils.isEmpty(reason)) {
                    tv_reason.setText(reason);
                    ll_reason.setVisibility(View.VISIBLE);
                }
            }
            // Durations of "0" or "0.00" count as none; any other value is shown with " hrs."
            // appended, so "1.25" reads "1.25 hrs.".
            if (!Utils.isEmpty(lateby) && !lateby.equals("0.00") &&!lateby.equals("0")) {
                lateby_val.setText(lateby+" hrs.");
                ll_lateby.setVisibility(View.VISIBLE);
            }
            if (!Utils.isEmpty(earlyby) && !earlyby.equals("0.00") &&!earlyby.equals("0")) {
                earlyby_val.setText(earlyby+" hrs.");
                ll_earlyby.setVisibility(View.VISIBLE);
            }
            ll_punch.setVisibility(View.VISIBLE);
            ll_absent.setVisibility(View.GONE);
        } else {
            absent_val.setText(message);
            ll_punch.setVisibility(View.GONE);
            ll_absent.setVisibility(View.VISIBLE);
        }
        // The dialog is cancelable, so back or an outside tap dismisses it; nothing from it is
        // kept afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Timing of "+date);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Lists the session records in a vertical RecyclerView inside a cancelable dialog; the adapter
     * also receives the tapped date.
     */
    private void funSessionAttendance(ArrayList<SessionAttendanceModel> sessionAttendanceModels) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_recycler_view, null);

        RecyclerView rv = dialogView.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SessionListAdapter sessionListAdapter = new SessionListAdapter(context,sessionAttendanceModels,date);
        rv.setAdapter(sessionListAdapter);
        rv.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Reads the student's academic years. Each entry is mapped by Gson and its display value kept
     * at the same index; acad_year_poition ends at the last entry whose DefaultAcadYear is "Yes",
     * or keeps its prior value, 0 at start, when none is. Status false shows the trimmed message
     * through the callback alert.
     */
    private void funcAcademicYearResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int count = jsonArray.length();
                if (count > 0) {
                    academicYears = new ArrayList<>();
                    academicYearsValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        Gson gs = new Gson();
                        academicYears.add(gs.fromJson(jsonArray.get(i).toString(), AcademicYearModel.class));
                        academicYearsValues.add(academicYears.get(i).getOSPTAcadYear());
                        if (academicYears.get(i).getDefaultAcadYear().equals("Yes")) {
                            acad_year_poition = i;
                        }
                    }
                    // The chosen entry's "yyyy-MM-dd" bounds are kept whole for month parsing and
                    // reduced to four-digit years for dates and the calendar year.
                    academic_year = academicYearsValues.get(acad_year_poition);
                    startYear = academicYears.get(acad_year_poition).getYearStart();
                    endYear = academicYears.get(acad_year_poition).getYearEnd();
                    yearS = Utils.parseDate(startYear, "yyyy-MM-dd", "yyyy");
                    yearE = Utils.parseDate(endYear, "yyyy-MM-dd", "yyyy");
                    // Without both bounds no month list can be built, so the month arrows lose
                    // their listener and no month's attendance is requested.
                    if(!Utils.isEmpty(startYear) && !Utils.isEmpty(endYear)){
                        funcSetAcademicYear();
                    } else{
                        iv_month_back.setOnClickListener(null);
                        iv_month_next.setOnClickListener(null);
                    }
                }
            } else {
                Utils.funcShowAlertCallback(activity, message.trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Fills the summary counters, each falling back to "0" when empty, and replaces the day lists
     * by splitting the comma-separated day strings. These lists drive both the grid marks and
     * setFlagDate, so they are replaced before funcCreateDaysList redraws the grid. The half-day
     * and session icons are hidden when their counts are empty.
     */
    private void funcSetAttendance(AttendanceModel attendance) {
        String totWorkingDays = attendance.getTotNoWorkingDays();
        String noAbsentDays = attendance.getNoAbsentDays();
        String dates = attendance.getAbsentDate();
        String presentdates = attendance.getPresentdates();
        String noLatePresentdates = attendance.getNoLatePresentDays();
        String latePresentdates = attendance.geLatePresentdates();
        String holiDays = attendance.getHoliDays();
        String halfDays = attendance.getHalfDays();
        String foreNoondates = attendance.getForeNoondates();
        String afterNoondates = attendance.getAfterNoondates();
        String presentDaysCount = attendance.getPresentDaysCount();
        String holiDaysCount = attendance.getHoliDaysCount();
        String SessionAttendanceDaysCount = attendance.getSessionAttendanceDaysCount();
        String sessionAttendanceDays = attendance.getSessionAttendanceDays();

        ll_no_working.setVisibility(View.VISIBLE);

        if (!Utils.isEmpty(totWorkingDays)) {
            tv_no_working.setText(totWorkingDays);
        } else {
            tv_no_working.setText("0");
        }

        if (!Utils.isEmpty(presentDaysCount)) {
            tv_present_count.setText(presentDaysCount);
        } else {
            tv_present_count.setText("0");
        }

        if (!Utils.isEmpty(noAbsentDays)) {
            tv_absent_count.setText(noAbsentDays);
        } else {
            tv_absent_count.setText("0");
        }

        if (!Utils.isEmpty(halfDays)) {
            tv_halfday_count.setText(halfDays);
            ll_icon_halfDay.setVisibility(View.VISIBLE);
        } else {
            tv_halfday_count.setText("0");
            ll_icon_halfDay.setVisibility(View.GONE);
        }

        if (!Utils.isEmpty(noLatePresentdates)) {
            tv_late_count.setText(noLatePresentdates);
        } else {
            tv_late_count.setText("0");
        }

        if (!Utils.isEmpty(dates)) {
            // The pattern also strips spaces around each comma, so "3, 5 ,9" gives "3", "5" and
            // "9"; Arrays.asList returns a fixed-size list, which later code only reads.
            absentDays = Arrays.asList(dates.split("\\s*,\\s*"));
        } else {
            absentDays  = new ArrayList<>();
        }

        if (!Utils.isEmpty(presentdates)) {
            presentDays = Arrays.asList(presentdates.split("\\s*,\\s*"));
        } else {
            presentDays  = new ArrayList<>();
        }

        if (!Utils.isEmpty(noLatePresentdates)) {
            tv_late_count.setText(noLatePresentdates);
        } else {
            tv_late_count.setText("0");
        }

        if (!Utils.isEmpty(latePresentdates)) {
            latePresentDays = Arrays.asList(latePresentdates.split("\\s*,\\s*"));
        } else {
            latePresentDays  = new ArrayList<>();
        }

        if (!Utils.isEmpty(holiDaysCount)) {
            tv_holiday_count.setText(holiDaysCount);
        } else {
            tv_holiday_count.setText("0");
        }

        // The parameter holiDays shadows the field, so this.holiDays names the list the cell click
        // checks for holidays.
        if (!Utils.isEmpty(holiDays)) {
            this.holiDays = Arrays.asList(holiDays.split("\\s*,\\s*"));
        }else {
            this.holiDays = new ArrayList<>();
        }

        if (!Utils.isEmpty(foreNoondates)) {
            foreNoonDays = Arrays.asList(foreNoondates.split("\\s*,\\s*"));
        }else {
            foreNoonDays = new ArrayList<>();
        }

        if (!Utils.isEmpty(afterNoondates)) {
            afterNoonDays = Arrays.asList(afterNoondates.split("\\s*,\\s*"));
        }else {
            afterNoonDays = new ArrayList<>();
        }

        if (!Utils.isEmpty(SessionAttendanceDaysCount)) {
			tv_sessionAttendance_count.setText(SessionAttendanceDaysCount);
			ll_attendance_icon2.setVisibility(View.VISIBLE);
        } else {
            tv_sessionAttendance_count.setText("0");
            ll_attendance_icon2.setVisibility(View.GONE);
        }

        if (!Utils.isEmpty(sessionAttendanceDays)) {
            SessionAttendanceDays = Arrays.asList(sessionAttendanceDays.split("\\s*,\\s*"));
        } else {
            SessionAttendanceDays  = new ArrayList<>();
        }
        funcCreateDaysList(presentDays, absentDays,latePresentDays, this.holiDays, foreNoonDays,afterNoonDays, SessionAttendanceDays);

        // Launched from a notification, the day detail opens without a tap: date defaults to today
        // as "dd MMM yyyy" with English month names, its first two characters give the day for
        // setFlagDate, and the punching request follows. notification is never cleared, so this
        // repeats after each month's attendance loads.
        if(notification) {
            if (Utils.isEmpty(date)) {
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                date = formatter.format(currentTime);
            }
            // date must begin with a two-digit day such as "07", which gives 7; other text makes
            // Integer.valueOf throw NumberFormatException, which this method does not catch.
            setFlagDate(Integer.valueOf(date.substring(0, 2)));
            funcGetAttendanceDay(date);
        }
    }

    /**
     * Tags each day with its category code, P, A, LP, H, FN, AN or SESSION, in that order, for the
     * grid adapter; a day found in two lists gets two entries. When every list is empty the grid
     * is not redrawn and keeps the adapter set by funcSetMonth.
     */
    private void funcCreateDaysList(List<String> presentDays, List<String> absentDays, List<String> latePresentDays, List<String> holiDays, List<String> foreNoonDays, List<String> afterNoonDays, List<String> sessionAttendanceDays) {
        ArrayList<AttendanceDateModel> attendanceDates = new ArrayList<>();
        if (presentDays != null && presentDays.size() > 0) {
            for (int i = 0; i < presentDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(presentDays.get(i), "P"));
            }
        }
        if (absentDays != null && absentDays.size() > 0) {
            for (int i = 0; i < absentDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(absentDays.get(i), "A"));
            }
        }
        if (latePresentDays != null && latePresentDays.size() > 0) {
            for (int i = 0; i < latePresentDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(latePresentDays.get(i), "LP"));
            }
        }
        if (holiDays != null && holiDays.size() > 0) {
            for (int i = 0; i < holiDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(holiDays.get(i), "H"));
            }
        }
        if (foreNoonDays != null && foreNoonDays.size() > 0) {
            for (int i = 0; i < foreNoonDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(foreNoonDays.get(i), "FN"));
            }
        }

       if (afterNoonDays != null && afterNoonDays.size() > 0) {
            for (int i = 0; i < afterNoonDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(afterNoonDays.get(i), "AN"));
            }
        }

        if (sessionAttendanceDays != null && sessionAttendanceDays.size() > 0) {
            for (int i = 0; i < sessionAttendanceDays.size(); i++) {
                attendanceDates.add(new AttendanceDateModel(sessionAttendanceDays.get(i), "SESSION"));
            }
        }

        if (attendanceDates.size() > 0) {
            updateCalendar(attendanceDates);
        }
    }

    /**
     * Builds a six-week grid of 42 dates starting on a Sunday before the month's 1st, plus the
     * Sundays inside the month, and hands both with the attendance entries to CalendarGridAdapter.
     * It also installs the cell-click handler, which reads the fields kept by funcSetAttendance
     * and setFlagDate.
     */
    private void updateCalendar(ArrayList<AttendanceDateModel> attendanceDates) {
        ArrayList<Date> sundays = new ArrayList<>();
        Calendar sC = (Calendar) currentCalendar.clone();
        ArrayList<Date> cells = new ArrayList<>();
        sC.set(Calendar.DAY_OF_MONTH, 1);
        // getFirstDay gives 1 for Monday through 7 for Sunday, and stepping back that many days
        // always lands on a Sunday: a month starting on Wednesday (3) starts the grid three days
        // earlier, so the 1st sits at position 3, and a month starting on Sunday starts a full
        // week earlier.
        monthBeginningCell = getFirstDay(1, sC.get(Calendar.MONTH), sC.get(Calendar.YEAR));
        sC.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);
        while (cells.size() < 42) {
            cells.add(sC.getTime());
            sC.add(Calendar.DAY_OF_MONTH, 1);
            // The check runs on the date after the one just added, so each Sunday of the shown
            // month is caught on the step that reaches it.
            if ((sC.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) && sC.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
               sundays.add(sC.getTime());
            }
        }
        // A new adapter is set on each call, replacing the previous month's cells and marks.
        CalendarGridAdapter calendarGridAdapter = new CalendarGridAdapter(activity, cells, currentCalendar, attendanceDates, sundays);
        gv_calendar.setAdapter(calendarGridAdapter);

        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position monthBeginningCell holds the 1st, so day = position -
                // monthBeginningCell + 1: with the 1st at position 3, tapping position 9 gives day
                // 7. Cells outside the month give 0 or less, or more than the month's days, and
                // match no day list.
                int day = position - (monthBeginningCell - 1);
                int selectedMonth=0;
                String year;
                // The date is cleared and rebuilt on every tap, so any dialog opened from this tap
                // is titled with the tapped day.
                date="";

                // The day is classified before any request is chosen, since the branches below
                // read flag, latePresent_flag and sessionAttendance_flag.
                setFlagDate(day);
                
                // Turns the displayed month name into 1 to 12; a name that matches none leaves 0,
                // which is below any start month and so picks yearE.
                if (current_month.equalsIgnoreCase("January")) {
                    selectedMonth = 1;
                } else if (current_month.equalsIgnoreCase("February")) {
                    selectedMonth = 2;
                } else if (current_month.equalsIgnoreCase("March")) {
                    selectedMonth = 3;
                } else if (current_month.equalsIgnoreCase("April")) {
                    selectedMonth = 4;
                } else if (current_month.equalsIgnoreCase("May")) {
                    selectedMonth = 5;
                } else if (current_month.equalsIgnoreCase("June")) {
                    selectedMonth = 6;
                } else if (current_month.equalsIgnoreCase("July")) {
                    selectedMonth = 7;
                } else if (current_month.equalsIgnoreCase("August")) {
                    selectedMonth = 8;
                } else if (current_month.equalsIgnoreCase("September")) {
                    selectedMonth = 9;
                } else if (current_month.equalsIgnoreCase("October")) {
                    selectedMonth = 10;
                } else if (current_month.equalsIgnoreCase("November")) {
                    selectedMonth = 11;
                } else if (current_month.equalsIgnoreCase("December")) {
                    selectedMonth = 12;
                }
                // Months before the academic year's start month belong to its end year
                if (selectedMonth < Integer.parseInt(Utils.parseDate(startYear, "yyyy-MM-dd", "M"))) {
                    // With a start month of 6, March (3) takes yearE and September (9) takes
                    // yearS.
                    year = yearE;
                } else {
                    year = yearS;
                }

                    // The day is padded to two digits and the month cut to three letters to match
                    // "dd MMM yyyy", so day 7 of September gives "07 Sep " followed by the year.
                    if (day < 10) {
                        date = "0" + day + " " + current_month.substring(0, 3) + " " + year;
                    } else {
                        date = day +" "+ current_month.substring(0, 3) +" "+ year;
                    }

                    // APP_SETTINGS is a comma list matched as ",NAME,", so a feature counts only
                    // with a comma on each side; the default empty string enables none. At most
                    // one request is made per tap, tried in this order: holiday, punching on a
                    // present or absent day, late-present, session.
                    String APP_SETTINGS = PreferenceHelper.getFromPreference(context, "APP_SETTINGS", "");
                    if (AttendanceActivity.this.holiDays.contains(String.valueOf(day))) {
                        funcGetHolidayName(date);
                    }else if (APP_SETTINGS.contains(",STUDENT_PUNCHING,") && !flag.equals("")) {
                        funcGetAttendanceDay(date);
                    }else if(APP_SETTINGS.contains(",LATE_PRESENT,") && latePresent_flag){
                        funcGetLatePresentTime(date);
                    }else if(APP_SETTINGS.contains(",SESSION_WISE_ATTENDANCE,") && sessionAttendance_flag){
                        funcGetSessionAttendance(date);
                    }

            }
        });

    }

    /**
     * Copies the stored school credentials into the shared Constants read by every request, then
     * sets up views and starts loading. The badge block runs after funcInitialise because its
     * preference key needs osid_no.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        M_ID= PreferenceHelper.getFromPreference(context,"M_IdNo","0");
        MS_ID=PreferenceHelper.getFromPreference(context,"MS_IdNo","0");

        funcInitialise();

        // Resets this student's attendance badge counter to 0, asks StudentDetailActivity to
        // rebuild its grid menu, then sets or clears the launcher badge from the recomputed total.
        // Any exception here is discarded, so the attendance screen still opens.
        try {
            PreferenceHelper.putToPreference(context, "home_attendance_count" + osid_no, 0);
            StudentDetailActivity.getInstance().GridMenu();
            int newBadgeCount = CalculateBadge.SetNotificationBadge(osid_no);
            if (newBadgeCount > 0) {
                BadgeUtils.setBadge(context, newBadgeCount);
            } else {
                BadgeUtils.clearBadge(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the weekday of the 1st of the given month to 1 for Monday through 7 for Sunday; day is
     * overwritten by DAY_OF_MONTH 1, so only the zero-based month and the year affect the result.
     */
    private int getFirstDay(int day, int month, int year) {
        int d = 0;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                d = 7;
                break;
            case Calendar.MONDAY:
                d = 1;
                break;
            case Calendar.TUESDAY:
                d = 2;
                break;
            case Calendar.WEDNESDAY:
                d = 3;
                break;
            case Calendar.THURSDAY:
                d = 4;
                break;
            case Calendar.FRIDAY:
                d = 5;
                break;
            case Calendar.SATURDAY:
                d = 6;
                break;
        }
        return d;
    }

    /**
     * Index of a month name in serviceMonthList, ignoring case; a name outside the academic year
     * gives 0, the year's first month.
     */
    private int funcReturnPosition(String monthName) {
        for (int i = 0; i < serviceMonthList.size(); i++) {
            if (serviceMonthList.get(i).equalsIgnoreCase(monthName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Zero-based calendar month for an English month name, usable directly as Calendar.MONTH; an
     * unknown name gives 0, January.
     */
    private int funcOrderReturnPosition(String monthName) {
        for (int i = 0; i < orderedmonthList.length; i++) {
            if (orderedmonthList[i].equalsIgnoreCase(monthName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sets up the grid month, binds views and click targets, and reads the launching intent:
     * PARAM1 is the student's position in the stored student list, and PARAM2 equal to
     * "notification" turns on the automatic day detail with PARAM3 as its date. The intent must
     * carry PARAM2, since equals is called on it directly. Offline, only the message is shown and
     * no request is made.
     */
    private void funcInitialise() {

        currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);

        main_layout = findViewById(R.id.main_layout);

        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);

        TextView   tv_attendance_summary =  findViewById(R.id.tv_attendance_summary);
        TextView   tv_punching_details =  findViewById(R.id.tv_punching_details);

        tv_toolbar_title.setText("Attendance");
        tv_empty = findViewById(R.id.tv_empty);
        iv_month_back = findViewById(R.id.iv_month_back);
        iv_month_next = findViewById(R.id.iv_month_next);
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_month = findViewById(R.id.tv_month);
        tv_academic_year = findViewById(R.id.tv_academic_year);
        tv_no_working = findViewById(R.id.tv_no_working);
        tv_late_count =  findViewById(R.id.tv_late_count);
        tv_absent_count = findViewById(R.id.tv_absent_count);
        tv_present_count = findViewById(R.id.tv_present_count);
        tv_halfday_count = findViewById(R.id.tv_halfday_count);
        tv_holiday_count = findViewById(R.id.tv_holiday_count);
        tv_sessionAttendance_count = findViewById(R.id.tv_sessionAttendance_count);
        ll_no_working = findViewById(R.id.ll_no_working);
        ll_attendance_summmary = findViewById(R.id.ll_attendance_summmary);
        ll_attendance_content = findViewById(R.id.ll_attendance_content);
        ll_calendar = findViewById(R.id.ll_calendar);
        ll_punching_details = findViewById(R.id.ll_punching_details);
        ll_attendance_icon =   findViewById(R.id.ll_attendance_icon);
        ll_attendance_icon2 =   findViewById(R.id.ll_attendance_icon2);
        ll_icon_holiday =   findViewById(R.id.ll_icon_holiday);
        ll_icon_halfDay =   findViewById(R.id.ll_icon_halfDay);
        gv_calendar = findViewById(R.id.gv_calendar);

        iv_month_back.setOnClickListener(this);
        iv_month_next.setOnClickListener(this);
        tv_academic_year.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_attendance_summary.setOnClickListener(this);
        tv_punching_details.setOnClickListener(this);
        ll_icon_holiday.setOnClickListener(this);
        // PARAM1 defaults to 0, the first stored student, when the intent does not carry it.
        int position = getIntent().getIntExtra("PARAM1", 0);
        osid_no = new StudentListResponse(context).getData(position).getOSIdNo();

        if (getIntent().getStringExtra("PARAM2").equals("notification")) {
            notification = true;
            date = getIntent().getStringExtra("PARAM3");
        }

        if (Utils.isNetworkAvailable(activity)) {
            funcGetAcademicYears(true);
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }

        // The punching-details link appears only when the app settings list STUDENT_PUNCHING.
        String APP_SETTINGS = PreferenceHelper.getFromPreference(context, "APP_SETTINGS", null);
        if(!Utils.isEmpty(APP_SETTINGS) && APP_SETTINGS.contains(",STUDENT_PUNCHING,")) {
            ll_punching_details.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Makes the month at pos in serviceMonthList current: stores it as month_counter and
     * current_month, points currentCalendar at it without touching its year, redraws the grid and
     * requests that month's attendance. The caller must already have set the right year.
     */
    private void funcSetMonth(int pos) {
        tv_empty.setVisibility(View.GONE);
        main_layout.setVisibility(View.VISIBLE);
        month_counter = pos;
        String month = serviceMonthList.get(pos);
        current_month = month;
        tv_month.setText(month);
        currentCalendar.set(Calendar.MONTH, funcOrderReturnPosition(month));
        // Until the month's attendance arrives, its days have none
        presentDays = absentDays = latePresentDays = SessionAttendanceDays = holiDays = new ArrayList<>();
        // With no entries and empty day lists, taps made before the month's reply arrives match no
        // holiday, no present or absent day and no flag, so they issue no request.
        updateCalendar(null);
        funcGetAttendance(month);
    }

    /**
     * Rebuilds the month list for the selected year and shows its label. A year change keeps the
     * displayed month by name; the first load uses today's month formatted with English "MMMM";
     * either falls back to the year's first month when the name is outside the list.
     */
    private void funcSetAcademicYear() {
        funcCreateMonthList();
        tv_academic_year.setText(academic_year);
        if (Utils.isNetworkAvailable(activity)) {

            if (current_month != null) {
                funcSetMonth(funcReturnPosition(current_month));
            } else {
                SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                Date date = new Date();
                String today_month = dateFormatForMonth.format(date);
                funcSetMonth(funcReturnPosition(today_month));
            }

        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_month_back:
                if (serviceMonthList == null) break;
                // Back arrow: month_counter steps down and wraps to the last month. Stepping onto
                // December sets yearS; wrapping from the first month to the last moves
                // acad_year_poition up by one when such an entry exists and sets yearE. With a
                // January-to-December list both happen on the step from January, and the new
                // entry's yearE wins.
                --month_counter;
                if (month_counter < 0)
                    month_counter = serviceMonthList.size() - 1;
                String previousMonth = serviceMonthList.get(month_counter);
                if (previousMonth.equalsIgnoreCase(orderedmonthList[11])) {
                    currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearS));
                }
                // Only the bounds, years and label change here; serviceMonthList keeps the months
                // built for the earlier year.
                if (previousMonth.equalsIgnoreCase(serviceMonthList.get(serviceMonthList.size() - 1))) {
                    if (acad_year_poition + 1 <= academicYearsValues.size() - 1) {
                        ++acad_year_poition;
                        academic_year = academicYearsValues.get(acad_year_poition);
                        tv_academic_year.setText(academic_year);
                        startYear = academicYears.get(acad_year_poition).getYearStart();
                        endYear = academicYears.get(acad_year_poition).getYearEnd();
                        yearS = Utils.parseDate(startYear, "yyyy-MM-dd", "yyyy");
                        yearE = Utils.parseDate(endYear, "yyyy-MM-dd", "yyyy");
                    }
                    currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearE));
                }
                funcSetMonth(month_counter);
                break;
            case R.id.iv_month_next:
                if (serviceMonthList == null) break;
                // Next arrow mirrors the back arrow: stepping onto January sets yearE, and
                // wrapping from the last month to the first moves acad_year_poition down by one
                // when possible and sets yearS. With a June-to-May list, stepping from May to June
                // wraps and shows June in the preceding entry's start year.
                ++month_counter;
                if (month_counter >= serviceMonthList.size())
                    month_counter = 0;
                String nextMonth = serviceMonthList.get(month_counter);
                if (nextMonth.equalsIgnoreCase(orderedmonthList[0])) {
                    currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearE));
                }
                if (nextMonth.equalsIgnoreCase(serviceMonthList.get(0))) {
                    if (acad_year_poition - 1 >= 0) {
                        --acad_year_poition;
                        academic_year = academicYearsValues.get(acad_year_poition);
                        tv_academic_year.setText(academic_year);
                        startYear = academicYears.get(acad_year_poition).getYearStart();
                        endYear = academicYears.get(acad_year_poition).getYearEnd();
                        yearS = Utils.parseDate(startYear, "yyyy-MM-dd", "yyyy");
                        yearE = Utils.parseDate(endYear, "yyyy-MM-dd", "yyyy");
                    }
                    currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearS));
                }
                funcSetMonth(month_counter);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens the punching list for this student and the displayed month name.
            case R.id.tv_punching_details:
                Intent intent = new Intent(activity, PunchingActivity.class);
                intent.putExtra("PARAM1", osid_no);
                intent.putExtra("PARAM2", current_month);
                startActivity(intent);
                break;
            // The summary and holiday screens receive the student and the selected year's display
            // value.
            case R.id.tv_attendance_summary:
                intent = new Intent(activity, AttendanceSummaryActivity.class);
                intent.putExtra("PARAM1", osid_no);
                intent.putExtra("PARAM2", academic_year);
                startActivity(intent);
                break;
            case R.id.ll_icon_holiday:
                intent = new Intent(activity, HolidaysActivity.class);
                intent.putExtra("PARAM1", osid_no);
                intent.putExtra("PARAM2", academic_year);
                startActivity(intent);
                break;
            // The year picker opens only after the academic-year reply has filled the list.
            case R.id.tv_academic_year:
                if (academicYearsValues != null)
                    funcShowAcademicYear(academicYearsValues);
                break;
        }
    }

    /**
     * Builds serviceMonthList from the month numbers of startYear and endYear, turned into
     * zero-based indexes into orderedmonthList. When the start month is not after the end month
     * the slice s to e is taken, so 1 and 12 give all twelve months and equal months give one.
     */
    private void funcCreateMonthList() {
        serviceMonthList = new ArrayList<>();
        String ss = Utils.parseDate(startYear, "yyyy-MM-dd", "M");
        String ee = Utils.parseDate(endYear, "yyyy-MM-dd", "M");
        int s = Integer.parseInt(ss)-1;
        int e = Integer.parseInt(ee)-1;

        if(s<=e) {
            serviceMonthList.addAll(Arrays.asList(orderedmonthList).subList(s, e+1));
        }

        // Academic year wraps past December: add start month..December, then January..end month
        if(s>e) {
            // With a start month of 6 and an end month of 3, s is 5 and e is 2, so June to
            // December is added and then January to March, ten months in all.
            int i = s;
            while(i<=11){
                serviceMonthList.add(orderedmonthList[i]);
                if(i==11){
                    serviceMonthList.addAll(Arrays.asList(orderedmonthList).subList(0, e+1));
                }
                i++;
            }
        }
    }

    /**
     * Each request method records its type in CALL_API before posting, so the shared listener can
     * route the response, and sends the student id with the stored credentials. This one asks for
     * the years of the ATTENDANCE type; the reply goes to funcAcademicYearResponse.
     */
    private void funcGetAcademicYears(boolean show_pgr) {
        CALL_API = GET_ACADEMIC_YEARS;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Type", "ATTENDANCE");
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_ACADEMICYEARS_BYTYPE", webServiceListener, params, true);
    }

    /**
     * Requests one month's summary by month name within the selected year; the reply goes to
     * funcAttendanceResponse.
     */
    private void funcGetAttendance(String month) {
        CALL_API = GET_ATTENDENCE;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("ACADEMICYEAR", academic_year);
        params.put("Month", month);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.ATTENDANCE_URL + "LOAD_ATTENDANCEBYMONTH", webServiceListener, params, true);
    }

    /**
     * Requests punching detail for one "dd MMM yyyy" date, from a tap or the notification path;
     * the reply goes to funcAttendanceDayResponse.
     */
    private void funcGetAttendanceDay(String date) {
        CALL_API = GET_ATTENDENCE_DAY;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Date", date);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.ATTENDANCE_URL + "ATTENDANCE_PUNCHING", webServiceListener, params, true);
    }

    /**
     * Requests late-present times for one date; the reply goes to funcLatePresentResponse.
     */
    private void funcGetLatePresentTime(String date) {
        CALL_API = GET_LATE_PRESENT;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Date", date);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.ATTENDANCE_URL + "LOAD_LATE_PRESENT_TIME", webServiceListener, params, true);
    }

    /**
     * Requests session records for one date, also sending the academic year; the reply goes to
     * funcSessionAttendanceResponse.
     */
    private void funcGetSessionAttendance(String date) {
        CALL_API = GET_SESSION_ATTENDANCE;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("ACADEMICYEAR", academic_year);
        params.put("Date", date);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.ATTENDANCE_URL + "LOAD_SESSION_ATTENDANCE", webServiceListener, params, true);
    }

    /**
     * Requests the holiday name for one date; the reply goes to funcHolidayResponse.
     */
    private void funcGetHolidayName(String date) {
        CALL_API = GET_HOLIDAY;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Date", date);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.ATTENDANCE_URL + "LOAD_HOLIDAY", webServiceListener, params, true);
    }

    /**
     * Shows the years as a single-choice list with the current one preselected. Picking another
     * year resets the bounds and picks the calendar year for the displayed month: lastMonth is
     * zero-based and endM one-based, so lastMonth >= endM means the month lies after the end month
     * and falls in yearS. With an end month of 3, April (3) takes yearS and March (2) takes yearE;
     * funcSetAcademicYear then reloads the same month name.
     */
    private void funcShowAcademicYear(ArrayList<String> academicYear) {
        new MaterialDialog.Builder(this).title("Academic Years").items(academicYear).itemsCallbackSingleChoice(this.acad_year_poition, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if (which >= 0) {
                    // The index is stored even when the same year is picked; the label check below
                    // then leaves everything else unchanged.
                    AttendanceActivity.this.acad_year_poition = which;
                    String oldselected = tv_academic_year.getText().toString();
                    String selectedMonth = tv_month.getText().toString();
                    academic_year = academicYearsValues.get(which);
                    if (!oldselected.equalsIgnoreCase(academic_year)) {
                        int lastMonth=funcOrderReturnPosition(selectedMonth);
                        startYear = academicYears.get(which).getYearStart();
                        endYear = academicYears.get(which).getYearEnd();
                        yearS = Utils.parseDate(startYear, "yyyy-MM-dd", "yyyy");
                        yearE = Utils.parseDate(endYear, "yyyy-MM-dd", "yyyy");
                        // endYear must be "yyyy-MM-dd", since the month is cut from characters 5
                        // to 7.
                        int endM=Integer.valueOf(endYear.substring(5,7));
                        if(lastMonth>=endM){
                            currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearS));
                        }else {
                            currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearE));

                        }
                        funcSetAcademicYear();
                    }
                }
                return true;
            }
        }).positiveText("Select").show();
    }

   /**
    * Classifies day_num: flag becomes "present" when the day is in presentDays, else "absent" when
    * in absentDays, else ""; the two booleans record membership of the late-present and session
    * lists. Matching compares text with String.valueOf(day_num), so stored days must carry no
    * leading zero.
    */
   private void setFlagDate(int day_num){

       flag="";
       latePresent_flag=false;
       for (int i = 0; i < presentDays.size(); i++) {
           if (presentDays.get(i).toString().equals(String.valueOf(day_num))) {
               flag = "present";
               break;
           }
       }
       if (flag.equals("")) {
           for (int i = 0; i < absentDays.size(); i++) {
               if (absentDays.get(i).toString().equals(String.valueOf(day_num))) {
                   flag = "absent";
                   break;
               }
           }
       }

       latePresent_flag=false;
       for (int i = 0; i < latePresentDays.size(); i++) {
           if (latePresentDays.get(i).toString().equals(String.valueOf(day_num))) {
               latePresent_flag=true;
               break;
           }
       }

       sessionAttendance_flag=false;
       for (int i = 0; i < SessionAttendanceDays.size(); i++) {
           if (SessionAttendanceDays.get(i).toString().equals(String.valueOf(day_num))) {
               sessionAttendance_flag=true;
               break;
           }
       }
   }

    /**
     * Reloads the shared credentials from preferences each time the activity restarts, so requests
     * made afterwards use the currently stored values.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }

}
