/*
 * Shows one person's monthly punch records for an academic year, loaded from a web service. On
 * create it reads an ID and an optional starting month from the intent and requests the academic
 * years. It selects the year flagged as default and builds the span of month names from that
 * year's start date to its end date. It then requests punching data for the chosen month, using
 * the calendar year that month falls in. Both requests share one listener, and CALL_API, set just
 * before each request, decides which parser gets the response. Arrow taps step through the span,
 * wrapping at the ends and moving to the neighbouring academic year, and a dialog lets the user
 * pick a year directly.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.PunchingListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.AcademicYearModel;
import com.dalmelix.dalmelix.models.AttendancePuncingModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PunchingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_empty, tv_month, tv_academic_year, tv_total_punch, tv_total_late, tv_total_early, tv_no_absent, tv_no_working;
    private ImageView iv_month_back, iv_month_next;
    private RecyclerView rv_punching_list;
    private String academic_year;
    private View v_line;
    private LinearLayout ll_attendance_punching, ll_calendar;
    private ArrayList<AttendancePuncingModel> attendancePuncingModels;
    private ArrayList<AcademicYearModel> academicYears;
    private ArrayList<String> academicYearsValues;
    /**
     * Month names in calendar order, indexed by zero-based month. Slices of this array form
     * serviceMonthList, and funcOrderReturnPosition maps a name back to its index.
     */
    String[] orderedmonthList = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    /**
     * Codes written to CALL_API so the shared listener knows which response it is receiving.
     */
    final private static int GET_ACADEMIC_YEARS = 1, GET_PUNCHING = 2;
    /**
     * acad_year_poition indexes both academicYears and academicYearsValues; month_counter indexes
     * serviceMonthList.
     */
    private int acad_year_poition = 0, month_counter, CALL_API;
    private Calendar currentCalendar;
    private Activity activity = this;
    private Context context = this;
    private int monthBeginningCell;
    /**
     * startYear and endYear hold full "yyyy-MM-dd" dates of the selected academic year, while
     * yearS and yearE hold only their four-digit years. current_month is the month name on
     * display.
     */
    private String startYear, endYear, current_month, yearS, yearE;
    /**
     * Months of the selected academic year, in order from its start month to its end month,
     * wrapping past December when needed.
     */
    ArrayList<String> serviceMonthList;
    private String osid_no;
    private ScrollView main_layout;
    private String date = "";

    private String flag = "";

    private String outtime, intime;
    private String message, earlyby,lateby;
    private List<String> absentDays;
    private List<String> presentDays;

    /**
     * A response is parsed as whichever request was sent last, because CALL_API is overwritten by
     * each request. Errors are ignored, so a failed request leaves the screen unchanged.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {
            if (CALL_API == GET_PUNCHING) {
                funcPunchingData(response);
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
     * Converts each result entry to a model, counts late and early records, fills the three
     * summary counters and shows the list.
     */
    private void funcPunchingData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int len = jsonArray.length();
                // When the status is true but the result is empty, nothing is updated, so the list
                // and summary stay hidden as funcSetMonth left them.
                if (len > 0) {
                    int intime_cnt = 0, outtime_cnt = 0;
                    attendancePuncingModels = new ArrayList<AttendancePuncingModel>();
                    for (int pCount = 0; pCount < len; pCount++) {
                        attendancePuncingModels.add(new Gson().fromJson(jsonArray.get(pCount).toString(),
                                AttendancePuncingModel.class));
                        // A record counts as late when its late-by text is non-empty and is
                        // neither "0.00" nor "0". For example, values "0.15", "0" and "" add 1, 0
                        // and 0 to intime_cnt. Early-by values are counted the same way into
                        // outtime_cnt.
                        lateby = attendancePuncingModels.get(pCount).getLateBy().toString();
                        earlyby = attendancePuncingModels.get(pCount).getEarlyby().toString();
                        if (!Utils.isEmpty(lateby) && !lateby.equals("0.00") && !lateby.equals("0"))
                            intime_cnt++;
                        if (!Utils.isEmpty(earlyby) && !earlyby.equals("0.00") && !earlyby.equals("0"))
                            outtime_cnt++;
                    }
                    // The punch total is the number of records, whether or not they are late or
                    // early.
                    tv_total_punch.setText(String.valueOf(len));
                    tv_total_late.setText(String.valueOf(intime_cnt));
                    tv_total_early.setText(String.valueOf(outtime_cnt));
                    if (attendancePuncingModels.size() > 0)
                        funcSetAdapter(attendancePuncingModels);
                }
            } else {
                // A false status shows the server's message in place of the list and summary.
                tv_empty.setText(message);
                rv_punching_list.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                ll_attendance_punching.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON ends in a generic toast.
            e.printStackTrace();
            Utils.createToast(activity, "Oops! something went wrong");
        }
    }

    /**
     * Stores every academic year and its label, then picks the year to show and starts loading
     * months from its dates.
     */
    private void funcAcademicYearResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int len = jsonArray.length();
                if (len > 0) {
                    academicYears = new ArrayList<AcademicYearModel>();
                    academicYearsValues = new ArrayList<String>();
                    for (int pCount = 0; pCount < len; pCount++) {
                        academicYears.add(new Gson().fromJson(jsonArray.get(pCount).toString(),
                                AcademicYearModel.class));
                        academicYearsValues.add(academicYears.get(pCount).getOSPTAcadYear());
                        // If several entries are flagged "Yes", the last one wins. If none is, the
                        // index keeps its earlier value, which is 0 on first load.
                        if (academicYears.get(pCount).getDefaultAcadYear().equals("Yes")) {
                            acad_year_poition = pCount;
                        }
                    }
                    academic_year = academicYearsValues.get(acad_year_poition);
                    startYear = academicYears.get(acad_year_poition).getYearStart();
                    endYear = academicYears.get(acad_year_poition).getYearEnd();
                    yearS = Utils.parseDate(startYear, "yyyy-MM-dd", "yyyy");
                    yearE = Utils.parseDate(endYear, "yyyy-MM-dd", "yyyy");
                    // Without both dates, month navigation is disabled by removing the arrow
                    // listeners, and no punching request is made.
                    if (Utils.isEmpty(startYear) || Utils.isEmpty(endYear)) {
                        iv_month_back.setOnClickListener(null);
                        iv_month_next.setOnClickListener(null);
                    } else {
                        funcSetAcademicYear();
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
     * Rebuilds the month span and shows the year label. It then loads the intent's month or the
     * previously shown month, or otherwise the current month taken from the device date in
     * English. A name outside the span falls back to position 0, the start month.
     */
    private void funcSetAcademicYear() {
        funcCreateMonthList();
        tv_academic_year.setText(academic_year);
        if (Utils.isNetworkAvailable(activity)) {
            if (current_month != null) {
                funcSetMonth(funcReturnPosition(current_month));
            } else {
                funcSetMonth(funcReturnPosition(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date())));
            }
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds serviceMonthList from the month numbers of startYear and endYear. For example, start
     * "2023-04-01" and end "2024-03-31" give indexes 3 and 2. Since 3 > 2, the loop adds April to
     * December, then January to March, for 12 names.
     */
    private void funcCreateMonthList() {
        String startYrMonth = Utils.parseDate(startYear, "yyyy-MM-dd", "M");
        String endYrMonth = Utils.parseDate(endYear, "yyyy-MM-dd", "M");
        int mIndexS = Integer.parseInt(startYrMonth) - 1;
        int mIndexE = Integer.parseInt(endYrMonth) - 1;
        serviceMonthList = new ArrayList<>();
        if (mIndexS <= mIndexE) {
            serviceMonthList.addAll(Arrays.asList(Arrays.copyOfRange(orderedmonthList, mIndexS, mIndexE + 1)));
        }
        if (mIndexS > mIndexE) {
            for (int i = mIndexS; i <= 11; i++) {
                serviceMonthList.add(orderedmonthList[i]);
                // The wrapped part from January is appended once, when the loop reaches December.
                if (i == 11) {
                    serviceMonthList.addAll(Arrays.asList(Arrays.copyOfRange(orderedmonthList, 0, mIndexE + 1)));
                }
            }
        }
    }

    /**
     * A new adapter over the given list replaces any earlier one each time data arrives.
     */
    private void funcSetAdapter(ArrayList<AttendancePuncingModel> attendancePuncingModels) {
        PunchingListAdapter adapter = new PunchingListAdapter(context, attendancePuncingModels);
        rv_punching_list.setAdapter(adapter);
        rv_punching_list.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
        ll_attendance_punching.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punching);
        funcInitialise();
    }

    /**
     * Case-insensitive position within the current span. An unknown name gives 0.
     */
    private int funcReturnPosition(String monthName) {
        for (int i = 0; i < serviceMonthList.size(); i++) {
            if (serviceMonthList.get(i).equalsIgnoreCase(monthName)) return i;
        }
        return 0;
    }

    /**
     * Case-insensitive position within the full calendar, giving the zero-based value that
     * Calendar.MONTH expects. An unknown name gives 0, which is January.
     */
    private int funcOrderReturnPosition(String monthName) {
        for (int i = 0; i < orderedmonthList.length; i++) {
            if (orderedmonthList[i].equalsIgnoreCase(monthName)) return i;
        }
        return 0;
    }

    /**
     * Binds the views and click handlers and reads PARAM1 (sent as OSIDNO) and PARAM2 (the initial
     * month name, possibly null). Only the academic-year request starts here; punching data
     * follows from its response.
     */
    private void funcInitialise() {
        currentCalendar = Calendar.getInstance();
        main_layout = findViewById(R.id.main_layout);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);
        iv_month_back = findViewById(R.id.iv_month_back);
        iv_month_next = findViewById(R.id.iv_month_next);
        ImageView iv_back = findViewById(R.id.iv_back);
        rv_punching_list = findViewById(R.id.rv_punching_list);
        rv_punching_list.setLayoutManager(new LinearLayoutManager(context));
        tv_month = findViewById(R.id.tv_month);
        tv_academic_year = findViewById(R.id.tv_academic_year);

        tv_total_punch = findViewById(R.id.tv_total_punch);
        tv_total_late = findViewById(R.id.tv_total_late);
        tv_total_early = findViewById(R.id.tv_total_early);
        v_line = findViewById(R.id.v_line);
        ll_attendance_punching = findViewById(R.id.ll_attendance_punching);
        ll_calendar = findViewById(R.id.ll_calendar);
        iv_month_back.setOnClickListener(this);
        iv_month_next.setOnClickListener(this);
        tv_academic_year.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_toolbar_title.setText("Timing Details");
        osid_no = getIntent().getStringExtra("PARAM1");
        current_month = getIntent().getStringExtra("PARAM2");
        if (Utils.isNetworkAvailable(activity)) {
            funcGetAcademicYears(true);
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the month at pos and requests its records. The list and summary stay hidden until
     * funcPunchingData shows them.
     */
    private void funcSetMonth(int pos) {
        tv_empty.setVisibility(View.GONE);
        main_layout.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.GONE);
        month_counter = pos;
        current_month = serviceMonthList.get(pos);
        tv_month.setText(current_month);
        currentCalendar.set(Calendar.MONTH, funcOrderReturnPosition(current_month));
        ll_attendance_punching.setVisibility(View.GONE);
        rv_punching_list.setVisibility(View.GONE);
        // One-based month number, or 0 when the name matches none.
        int mon_no = 0;
        if (current_month.equalsIgnoreCase("January"))
            mon_no = 1;
        else if (current_month.equalsIgnoreCase("February"))
            mon_no = 2;
        else if (current_month.equalsIgnoreCase("March"))
            mon_no = 3;
        else if (current_month.equalsIgnoreCase("April"))
            mon_no = 4;
        else if (current_month.equalsIgnoreCase("May"))
            mon_no = 5;
        else if (current_month.equalsIgnoreCase("June"))
            mon_no = 6;
        else if (current_month.equalsIgnoreCase("July"))
            mon_no = 7;
        else if (current_month.equalsIgnoreCase("August"))
            mon_no = 8;
        else if (current_month.equalsIgnoreCase("September"))
            mon_no = 9;
        else if (current_month.equalsIgnoreCase("October"))
            mon_no = 10;
        else if (current_month.equalsIgnoreCase("November"))
            mon_no = 11;
        else if (current_month.equalsIgnoreCase("December"))
            mon_no = 12;
        // Months before the academic year's start month belong to its end year
        String yearT = (mon_no < Integer.parseInt(Utils.parseDate(startYear, "yyyy-MM-dd", "M"))) ? yearE : yearS;
        // For an April-to-March year running from 2023 to 2024, January gives mon_no 1 < 4 and
        // requests 2024, while April requests 2023. The request year comes from yearT, not from
        // currentCalendar.
        funcGetPunchingData(current_month, yearT);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_month_back:
                // The arrows do nothing until the academic-year response has built
                // serviceMonthList.
                if (serviceMonthList == null) break;
                month_counter--;
                // Stepping back from the first month wraps to the last month of the span.
                if (month_counter < 0) {
                    month_counter = serviceMonthList.size() - 1;
                }
                String previousMonth = serviceMonthList.get(month_counter);
                if (previousMonth.equalsIgnoreCase(orderedmonthList[11])) {
                    currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearS));
                }
                // Landing on the last month moves to the academic year at the next index, if one
                // exists, and replaces the label and dates. The span itself is not rebuilt, so
                // funcSetMonth pairs the existing month list with the new dates.
                if (previousMonth.equalsIgnoreCase(serviceMonthList.get(serviceMonthList.size() - 1))) {
                    if (acad_year_poition + 1 <= academicYearsValues.size() - 1) {
                        academic_year = academicYearsValues.get(++acad_year_poition);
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
                month_counter++;
                // Stepping forward past the last month wraps to the first.
                if (month_counter >= serviceMonthList.size()) {
                    month_counter = 0;
                }
                String nextMonth = serviceMonthList.get(month_counter);
                if (nextMonth.equalsIgnoreCase(orderedmonthList[0])) {
                    currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearE));
                }
                // Landing on the first month moves to the academic year at the previous index, if
                // one exists, which mirrors the backward case.
                if (nextMonth.equalsIgnoreCase(serviceMonthList.get(0))) {
                    if (acad_year_poition - 1 >= 0) {
                        academic_year = academicYearsValues.get(--acad_year_poition);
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
            case R.id.tv_academic_year:
                // The dialog opens only after the academic years have loaded.
                if (academicYearsValues != null)
                    funcShowAcademicYear(academicYearsValues);
                break;
        }
    }

    /**
     * Requests the academic years for this ID, restricted to type "PUNCHING", along with the user
     * ID and password from Constants.
     */
    private void funcGetAcademicYears(boolean showProgress) {
        CALL_API = GET_ACADEMIC_YEARS;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Type", "PUNCHING");
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_ACADEMICYEARS_BYTYPE", webServiceListener, params, true);
    }

    /**
     * Single-choice dialog preselected at the current index. Choosing a year whose label differs
     * from the shown one reloads the months. Choosing the same label only updates the index.
     */
    private void funcShowAcademicYear(ArrayList<String> academicYearsValues) {
        new MaterialDialog.Builder(this).title("Academic Years").items(academicYearsValues).itemsCallbackSingleChoice(acad_year_poition, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which >= 0) {
                    acad_year_poition = which;
                    String acad_year = tv_academic_year.getText().toString();
                    String cmonth = tv_month.getText().toString();
                    academic_year = academicYearsValues.get(which);
                    if (!acad_year.equalsIgnoreCase(academic_year)) {
                        // Zero-based calendar index of the month currently shown, compared below
                        // against the new year's end month.
                        int monthPosition = funcOrderReturnPosition(cmonth);
                        startYear = academicYears.get(which).getYearStart();
                        endYear = academicYears.get(which).getYearEnd();
                        yearS = Utils.parseDate(startYear, "yyyy-MM-dd", "yyyy");
                        yearE = Utils.parseDate(endYear, "yyyy-MM-dd", "yyyy");
                        // endYear.substring(5, 7) is the end month, e.g. "03" from "2024-03-31". A
                        // zero-based month position at or above it, such as April at 3, takes the
                        // start year. Others take the end year.
                        if (monthPosition >= Integer.valueOf(endYear.substring(5, 7))) {
                            currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearS));
                        } else {
                            currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearE));
                        }
                        // Rebuilds the span for the new dates and reloads current_month, which
                        // keeps the previously shown month if it falls in the new span.
                        funcSetAcademicYear();
                    }
                }
                return true;
            }
        }).positiveText("Select").show();
    }

    /**
     * Requests records for a month name such as "January" and a four-digit year string.
     */
    private void funcGetPunchingData(String month, String year) {
        CALL_API = GET_PUNCHING;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("Month", month);
        params.put("Year", year);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.ATTENDANCE_URL + "ATTENDANCE_PUNCHING_BYMONTH", webServiceListener, params, true);
    }

}
