/*
 * Shows one student's marks for one exam as a list and, on demand, as a bar chart of percentages.
 * onCreate reads the student, exam model, list position and academic year from the launching
 * intent. It then either posts for the marks directly or first asks the server for a print type,
 * which picks between a plain and a type-wise marks request. Every request answers through the one
 * webServiceListener, which picks its branch from CALL_API, so each call sets that field before
 * posting. Parsed rows fill the list adapter and the Marks and Subject lists that the graph tab
 * draws once. If the exam status is New a read call follows, and onBackPressed returns its outcome
 * to the caller.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.BadgeUtils;
import com.dalmelix.dalmelix.CalculateBadge;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.ExamMarksAdapter;
import com.dalmelix.dalmelix.adapters.ExamTypewiseMarksAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.ExamMarkModel;
import com.dalmelix.dalmelix.models.ExamModel;
import com.dalmelix.dalmelix.models.ExamTypewiseMarkModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamMarkActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;
    private Context context = this;

    private TextView tv_student_name, tv_exam_name, tv_empty, tv_msg;
    private RecyclerView rv_exams;
    private LinearLayout main_layout, ll_graph, ll_mark, ll_exam_graph, ll_exam_mark, ll_mark_tab_main;

    /**
     * Both stay at "" and false unless the read call succeeds; onBackPressed returns them with
     * position as the activity result.
     */
    private String newStatus = "";
    private boolean changed = false;

    private String ES_idno;
    private String OS_idno;
    private int position;
    private String academic_year, status;
    private ExamModel model;
    private BarChart barchart;
    /**
     * Cleared after the first chart build, so later taps on the graph tab show the chart already
     * set instead of building it again.
     */
    private boolean load_chart = true;
    private String APP_SETTINGS = "";

    ArrayList<ExamMarkModel> examMarks;
    /**
     * Marks and Subject are filled in the same loop step, so the entry at x index k is labelled by
     * Subject.get(k).
     */
    private ArrayList<BarEntry> Marks;
    private ArrayList<String> Subject;
    ArrayList<ExamTypewiseMarkModel> examTypewiseMarkModels;

    /**
     * Set from the header row of a type-wise result; public and static, so they can be read
     * without a reference to this activity.
     */
    public static boolean type1 = false, type2 = false, type3 = false;
    /**
     * Holds which request was posted last; the single listener uses it to decide how to parse a
     * response, so a newer request changes how any reply is read.
     */
    private int CALL_API;
    private static final int LOAD_EXAM_MARK = 103;
    private static final int GET_EXAM_MARK_PRINT_TYPE = 104;
    private static final int LOAD_EXAM_MARK_TYPE_WISE = 105;
    private static final int EXAM_VIEWED = 106;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mark);

        // Credentials go into static Constants because every request map reads them from there
        // rather than from this activity.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        // Read as a plain string; onCreate tests it for a comma-delimited entry to choose the
        // loading path.
        APP_SETTINGS = PreferenceHelper.getFromPreference(context, "APP_SETTINGS", null);

        funcInitialise();

        if (Utils.isNetworkAvailable(activity)) {

            // The extras arrive as positional PARAM1 to PARAM5; the model supplies the exam name,
            // the exam id and the read status that funcSetAdapter later checks against New.
            OS_idno = getIntent().getStringExtra("PARAM1");
            String os_student_name = getIntent().getStringExtra("PARAM2");
            model = getIntent().getParcelableExtra("PARAM3");
            position = getIntent().getIntExtra("PARAM4", 0);
            academic_year = getIntent().getStringExtra("PARAM5");
            String esExamName = model.getESExamName();

            ES_idno = model.getESIdNo();
            status = model.getStatus();

            if (!Utils.isEmpty(esExamName))
                tv_exam_name.setText(esExamName);

            if (!Utils.isEmpty(os_student_name))
                tv_student_name.setText(os_student_name);

            // Schools with exam types as columns first ask the server which print type to use
            if (APP_SETTINGS.contains(",EXAM_MARK_TYPE_AS_COLUMN,")) {
                // The commas around the name make the check match only a whole entry of the
                // comma-separated settings string, not text inside a longer setting name.
                funcGetExamMarkPrintType(OS_idno, ES_idno);
            } else {
                funcGetExamMarks(OS_idno, ES_idno);
            }
        } else {
            // Without a network nothing is requested and the intent extras are never read, so the
            // screen only shows this message.
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view the listener writes into and wires the tab and back clicks; onCreate calls
     * it before any request is posted.
     */
    private void funcInitialise() {
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);
        main_layout = findViewById(R.id.main_layout);
        tv_toolbar_title.setText("Marks");

        ImageView iv_back = findViewById(R.id.iv_back);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_exam_name = findViewById(R.id.tv_exam_name);
        tv_msg = findViewById(R.id.tv_msg);

        ll_mark_tab_main = findViewById(R.id.ll_mark_tab_main);
        ll_exam_mark = findViewById(R.id.ll_exam_mark);
        ll_exam_graph = findViewById(R.id.ll_exam_graph);

        ll_mark = findViewById(R.id.ll_mark);
        ll_graph = findViewById(R.id.ll_graph);

        rv_exams = findViewById(R.id.rv_exams);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rv_exams.setLayoutManager(layoutManager);

        barchart = findViewById(R.id.barchart);

        ll_exam_mark.setOnClickListener(this);
        ll_exam_graph.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }


    @Override
    public void onBackPressed() {
        // Returns the list position with the changed flag and new status; changed is true only
        // after a successful read call, with newStatus then "Read".
        Intent intent = new Intent();
        intent.putExtra("PARAM1", position);
        intent.putExtra("PARAM2", changed);
        intent.putExtra("PARAM3", newStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void funcGetExamMarks(String os_idno, String es_idno) {

        // The type is recorded before posting because the listener has no other way to tell which
        // endpoint a reply came from.
        CALL_API = LOAD_EXAM_MARK;

        HashMap<String, String> map = new HashMap<>();
        map.put("OSIDNO", os_idno);
        map.put("ES_IdNo", es_idno);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);


        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "LOAD_EXAM_MARKS", webServiceListener, map, true);

    }

    private void funcGetExamMarkPrintType(String os_idno, String es_idno) {

        CALL_API = GET_EXAM_MARK_PRINT_TYPE;

        HashMap<String, String> map = new HashMap<>();
        map.put("OSIDNO", os_idno);
        // The print-type and type-wise calls also send the academic year, which the plain marks
        // call does not.
        map.put("ACADEMICYEAR", academic_year);
        map.put("ES_IdNo", es_idno);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);


        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "GET_EXAM_MARK_PRINT_TYPE", webServiceListener, map, true);

    }

    private void funcGetExamMarksTypeWise(String os_idno, String es_idno) {

        CALL_API = LOAD_EXAM_MARK_TYPE_WISE;

        HashMap<String, String> map = new HashMap<>();
        map.put("OSIDNO", os_idno);
        map.put("ACADEMICYEAR", academic_year);
        map.put("ES_IdNo", es_idno);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);


        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "LOAD_EXAM_MARKS_TYPEWISE", webServiceListener, map, true);

    }

    /**
     * Handles all four calls; in each branch a reply with a missing status or message throws
     * JSONException, which is caught and shown as a generic toast.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {

            if (CALL_API == LOAD_EXAM_MARK) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean status = jsonResponse.getBoolean("status");
                    String message = jsonResponse.getString("message");

                    if (status) {
                        JSONArray result = jsonResponse.getJSONArray("result");

                        int resultCount = result.length();

                        // With results present every row goes to the list, but the last row is
                        // kept off the chart.
                        if (resultCount > 0) {

                            examMarks = new ArrayList<>();
                            Marks = new ArrayList<>();
                            Subject = new ArrayList<>();

                            for (int i = 0; i < resultCount; i++) {

                                // Each array element is turned back into text and mapped by Gson
                                // onto the row model, so field names in the JSON must match that
                                // model.
                                Gson gson = new Gson();
                                examMarks.add(gson.fromJson(result.get(i).toString(), ExamMarkModel.class));

                                // The last row is not charted
                                if (i < resultCount - 1) {

                                    String subjectCode = examMarks.get(i).getsSS_SubCode().toString();
                                    String totalScored = examMarks.get(i).getMEMarksScored();
                                    String totalMark = examMarks.get(i).getESSMaxMark();

                                    Double scoredMark = 0d, totalMarks = 0d, mark_percentage = 0d;

                                    // Absence marks, compared ignoring case, give 0% without
                                    // trying to parse them.
                                    if (totalScored.equalsIgnoreCase("ab")
                                            || totalScored.equalsIgnoreCase("a")
                                            || totalScored.equalsIgnoreCase("absent")) {
                                        mark_percentage = 0d;
                                    } else {
                                        // Another mark that is no number, such as "ML", charts as 0 too
                                        try {
                                            scoredMark = Double.valueOf(totalScored);
                                            totalMarks = Double.valueOf(totalMark);
                                        } catch (NumberFormatException e) {
                                        }
                                        // If the scored mark parses but the maximum does not,
                                        // totalMarks stays 0 and this test still yields 0%.
                                        if (scoredMark > 0 && totalMarks > 0) {
                                            // Percentage rounded to a whole number, e.g. 33 of 40
                                            // gives 3300 / 40 = 82.5, which rounds to 83.
                                            mark_percentage = (double) Math.round((scoredMark * 100) / totalMarks);
                                        } else
                                            mark_percentage = 0d;

                                    }
                                    // The rounded percentage is the bar height and the row index i
                                    // is its x position, matching the label added next.
                                    Marks.add(new BarEntry(mark_percentage.intValue(), i));
                                    Subject.add(subjectCode);

                                }

                            }

                            // The adapter call also reveals the list and may post the read call,
                            // which changes CALL_API; this handler has already chosen its branch,
                            // so the rest of it still runs.
                            if (examMarks.size() > 0)
                                funcSetAdapter(examMarks);

                            // Any message other than SUCCESS is shown as a note above the marks
                            // rather than replacing them.
                            if (!Utils.isEmpty(message) && !message.equalsIgnoreCase("SUCCESS")) {
                                tv_msg.setText(message);
                                tv_msg.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // A successful reply with an empty result only hides the note; the
                            // empty-state text is not shown here.
                            tv_msg.setText("");
                            tv_msg.setVisibility(View.GONE);
                        }

                    } else {

                        if (!Utils.isEmpty(message)) {

                            // Both spellings of the no-marks reply lead to the empty-state text
                            // and a hidden list.
                            if (message.equalsIgnoreCase("No Mark Found") || message.equalsIgnoreCase("No Marks Found")) {
                                tv_empty.setText("No Marks Found");
                                tv_empty.setVisibility(View.VISIBLE);
                                rv_exams.setVisibility(View.GONE);
                                tv_msg.setText("");
                                tv_msg.setVisibility(View.GONE);
                            } else {
                                // Any other failure message is shown in the marks area while the
                                // list itself stays hidden.
                                tv_msg.setText(message);
                                tv_msg.setVisibility(View.VISIBLE);
                                ll_mark.setVisibility(View.VISIBLE);
                                rv_exams.setVisibility(View.GONE);
                            }

                        } else {
                            // A failure with no message is treated the same as no marks found.
                            tv_empty.setText("No Marks Found");
                            tv_empty.setVisibility(View.VISIBLE);
                            rv_exams.setVisibility(View.GONE);
                            tv_msg.setText("");
                            tv_msg.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_msg.setText("");
                    tv_msg.setVisibility(View.GONE);
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            } else if (CALL_API == GET_EXAM_MARK_PRINT_TYPE) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean status = jsonResponse.getBoolean("status");
                    String message = jsonResponse.getString("message");

                    if (status) {
                        // Only this exact reply, ignoring case, selects the type-wise request; a
                        // failed reply starts no further request.
                        if (message.equalsIgnoreCase("EXAM_TYPE_AS_COLUMN")) {
                            funcGetExamMarksTypeWise(OS_idno, ES_idno);
                        } else {
                            funcGetExamMarks(OS_idno, ES_idno);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            } else if (CALL_API == LOAD_EXAM_MARK_TYPE_WISE) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean status = jsonResponse.getBoolean("status");
                    String message = jsonResponse.getString("message");

                    if (status) {
                        JSONArray result = jsonResponse.getJSONArray("result");

                        int resultCount = result.length();

                        if (resultCount > 0) {

                            examTypewiseMarkModels = new ArrayList<>();
                            Marks = new ArrayList<>();
                            Subject = new ArrayList<>();
                            // Reset before parsing so column flags from an earlier result do not
                            // carry over when a header leaves a type empty.
                            ExamMarkActivity.type1 = ExamMarkActivity.type2 = ExamMarkActivity.type3 = false;

                            for (int i = 0; i < resultCount; i++) {

                                Gson gson = new Gson();
                                examTypewiseMarkModels.add(gson.fromJson(result.get(i).toString(), ExamTypewiseMarkModel.class));

                                // The first row carries the exam type headers
                                if (i == 0) {
                                    // These locals share the names of the static flags, which is
                                    // why the flags are written through the class name.
                                    String type1 = examTypewiseMarkModels.get(i).getType1();
                                    String type2 = examTypewiseMarkModels.get(i).getType2();
                                    String type3 = examTypewiseMarkModels.get(i).getType3();

                                    if (!Utils.isEmpty(type1))
                                        ExamMarkActivity.type1 = true;
                                    if (!Utils.isEmpty(type2))
                                        ExamMarkActivity.type2 = true;
                                    if (!Utils.isEmpty(type3))
                                        ExamMarkActivity.type3 = true;
                                }

                                // Rows between the header and the last row are charted; with 5
                                // rows, rows 1, 2 and 3 become bars.
                                if (i > 0 && i < resultCount - 1) {

                                    String subjectCode = examTypewiseMarkModels.get(i).getsSubCode().toString();
                                    String totalScored = examTypewiseMarkModels.get(i).getTotalScored();
                                    String totalMark = examTypewiseMarkModels.get(i).getTotalMark();

                                    Double scoredMark = 0d, totalMarks = 0d, mark_percentage = 0d;

                                    if (totalScored.equalsIgnoreCase("ab")
                                            || totalScored.equalsIgnoreCase("a")
                                            || totalScored.equalsIgnoreCase("absent")) {
                                        mark_percentage = 0d;
                                    } else {
                                        // Another mark that is no number, such as "ML", charts as 0 too
                                        try {
                                            scoredMark = Double.valueOf(totalScored);
                                            totalMarks = Double.valueOf(totalMark);
                                        } catch (NumberFormatException e) {
                                        }
                                        if (scoredMark > 0 && totalMarks > 0) {
                                            mark_percentage = (double) Math.round((scoredMark * 100) / totalMarks);
                                        } else
                                            mark_percentage = 0d;

                                    }
                                    // Shifted down by one because the header row is skipped, so
                                    // the first charted row sits at x 0 beside Subject.get(0).
                                    Marks.add(new BarEntry(mark_percentage.intValue(), i - 1));
                                    Subject.add(subjectCode);

                                }

                            }

                            // The type-wise adapter receives every row, header and last row
                            // included.
                            if (examTypewiseMarkModels.size() > 0)
                                funcSetAdapterTypeWise(examTypewiseMarkModels);

                            if (!Utils.isEmpty(message) && !message.equalsIgnoreCase("SUCCESS")) {
                                tv_msg.setText(message);
                                tv_msg.setVisibility(View.VISIBLE);
                            }

                        } else {

                            tv_msg.setText("");
                            tv_msg.setVisibility(View.GONE);
                        }

                    } else {

                        if (!Utils.isEmpty(message)) {

                            if (message.equalsIgnoreCase("No Mark Found") || message.equalsIgnoreCase("No Marks Found")) {
                                tv_empty.setText("No Marks Found");
                                tv_empty.setVisibility(View.VISIBLE);
                                rv_exams.setVisibility(View.GONE);
                                tv_msg.setText("");
                                tv_msg.setVisibility(View.GONE);
                            } else {
                                tv_msg.setText(message);
                                tv_msg.setVisibility(View.VISIBLE);
                                ll_mark.setVisibility(View.VISIBLE);
                                rv_exams.setVisibility(View.GONE);
                            }

                        } else {
                            tv_empty.setText("No Marks Found");
                            tv_empty.setVisibility(View.VISIBLE);
                            rv_exams.setVisibility(View.GONE);
                            tv_msg.setText("");
                            tv_msg.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_msg.setText("");
                    tv_msg.setVisibility(View.GONE);
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            } else if (CALL_API == EXAM_VIEWED) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean status = jsonResponse.getBoolean("status");
                    String message = jsonResponse.getString("message");

                    if (status) {
                        try {
                            // The per-student unread exam count in preferences, keyed by OS_idno,
                            // drops by one for this exam.
                            int count = PreferenceHelper.getFromPreference(context, "home_exam_count" + OS_idno, 0);
                            count--;
                            PreferenceHelper.putToPreference(context, "home_exam_count" + OS_idno, count);

                            // Refreshes the student detail menu through its static instance; any
                            // exception from this block is swallowed, so the read status below is
                            // still recorded.
                            StudentDetailActivity.getInstance().GridMenu();

                            // The app badge is set to the recomputed count, or cleared when that
                            // count is zero or less.
                            int badge_count = CalculateBadge.SetNotificationBadge(OS_idno);
                            if (badge_count > 0) {
                                BadgeUtils.setBadge(context, badge_count);
                            } else {
                                BadgeUtils.clearBadge(context);
                            }
                        } catch (Exception ex) {
                        }

                        newStatus = "Read";
                        changed = true;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }

        }

        @Override
        public void onServiceError(VolleyError error) {
            // Network errors for every call only raise a toast; the screen keeps whatever state it
            // had.
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    /**
     * Shows the plain marks list, hides the empty-state text and opens the marks tab.
     */
    private void funcSetAdapter(ArrayList<ExamMarkModel> examMarks) {
        ExamMarksAdapter adapter = new ExamMarksAdapter(context, examMarks, APP_SETTINGS);
        rv_exams.setAdapter(adapter);
        tv_empty.setVisibility(View.GONE);
        main_layout.setVisibility(View.VISIBLE);
        ll_mark_tab_main.setVisibility(View.VISIBLE);
        ll_mark.setVisibility(View.VISIBLE);

        // Only an exam whose status is New triggers the read call, so opening it again from a
        // model already marked read posts nothing.
        if (status.equalsIgnoreCase("New")) {
            funcViewExam();
        }
    }

    private void funcSetAdapterTypeWise(ArrayList<ExamTypewiseMarkModel> examMarks) {
        ExamTypewiseMarksAdapter adapter = new ExamTypewiseMarksAdapter(context, examMarks, APP_SETTINGS);
        rv_exams.setAdapter(adapter);
        tv_empty.setVisibility(View.GONE);
        main_layout.setVisibility(View.VISIBLE);
        ll_mark_tab_main.setVisibility(View.VISIBLE);
        ll_mark.setVisibility(View.VISIBLE);

        if (status.equalsIgnoreCase("New")) {
            funcViewExam();
        }
    }

    /**
     * Overwrites CALL_API, so any reply still outstanding from an earlier request would then be
     * handled as a read reply.
     */
    private void funcViewExam() {

        CALL_API = EXAM_VIEWED;

        HashMap<String, String> map = new HashMap<>();
        map.put("ES_IdNo", ES_idno);
        map.put("OSIDNO", OS_idno);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);


        // Unlike the three loading calls, this one passes false as the last argument.
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "INSERT_READ_EXAM", webServiceListener, map, false);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_exam_graph:

                // The selected tab is shown in blue and the other one dimmed; the two tabs swap
                // between the list area and the chart area.
                ll_exam_graph.setBackgroundColor(getResources().getColor(R.color.blue));
                ll_exam_mark.setBackgroundColor(getResources().getColor(R.color.light_transparent));

                ll_mark.setVisibility(View.GONE);
                ll_graph.setVisibility(View.VISIBLE);

                // The chart is built on the first visit only, from the Marks and Subject lists of
                // the most recent load.
                if (load_chart) {

                    BarDataSet bardataset = new BarDataSet(Marks, "Marks In %");
                    barchart.animateY(1300);
                    // Subject supplies the x-axis labels in the same order as the entries' x
                    // indexes.
                    BarData data = new BarData(Subject, bardataset);

                    bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
                    barchart.setData(data);
                    load_chart = false;
                }

                break;

            case R.id.ll_exam_mark:

                ll_exam_mark.setBackgroundColor(getResources().getColor(R.color.blue));
                ll_exam_graph.setBackgroundColor(getResources().getColor(R.color.light_transparent));

                ll_mark.setVisibility(View.VISIBLE);
                ll_graph.setVisibility(View.GONE);

                break;

            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onRestart() {
        // Reloads the stored credentials into Constants, so requests made after returning to this
        // screen use the values currently saved.
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }

}
