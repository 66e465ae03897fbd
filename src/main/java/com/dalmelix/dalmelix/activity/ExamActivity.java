/*
 * Shows one student's exams or terms in a single RecyclerView, switched by two tab views. onCreate
 * loads the stored credentials and the student chosen by PARAM1, then requests the exams. Terms
 * are requested only on the first switch to their tab, and each reply is kept in examList or
 * termList. Each request has its own listener, and a reply refreshes the view only if its tab is
 * still showing. An exam row opens ExamMarkActivity, whose result can update that exam's status;
 * the row's download icon fetches a progress report path and opens it.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.ExamListAdapter;
import com.dalmelix.dalmelix.adapters.TermListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.ExamModel;
import com.dalmelix.dalmelix.models.TermModel;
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
 * The student's exams and terms, one tab each. An exam opens its marks, a term its term-wise marks.
 */
public class ExamActivity extends AppCompatActivity implements View.OnClickListener {

    /** A row of either list was tapped. */
    public interface funOnClick {
        /**
         * Receives the adapter position of the tapped row; both adapters use it.
         */
        void Proceed(int position);
    }

    /** The download icon of an exam row was tapped. */
    public interface funProceed {
        /**
         * Receives the position of the exam whose progress report is wanted.
         */
        void Proceed(int position);
    }

    private Activity activity = this;
    private Context context = this;

    private TextView tv_empty;
    private RecyclerView rv_exams;
    private LinearLayout ll_exam_list, ll_term_list;

    /**
     * Filled from the selected student in onCreate; every request and every screen started from
     * here uses these values.
     */
    private String osid_no, academic_year, name, APP_SETTINGS;
    /**
     * Both lists are null until their first reply arrives. onClick uses null to decide between
     * sending a request and reusing the list.
     */
    private ArrayList<ExamModel> examList;
    private ArrayList<TermModel> termList;
    private String examEmptyMessage, termEmptyMessage;
    /**
     * Tracks which tab is shown. A reply for the other tab is stored without touching the view.
     */
    private boolean showingTerms = false;

    /**
     * Request codes that tell funcListener which reply it is handling.
     */
    private static final int LOAD_EXAMS = 101;
    private static final int LOAD_TERMS = 102;
    private static final int LOAD_PROGRESS_REPORT = 103;
    /**
     * Request code for ExamMarkActivity, checked in onActivityResult.
     */
    private static final int EXAM_MARK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        // Passed unchanged to both adapters.
        APP_SETTINGS = PreferenceHelper.getFromPreference(context, "APP_SETTINGS", "");

        // Index into the stored student list; 0 when the extra is missing.
        int position = getIntent().getIntExtra("PARAM1", 0);
        StudentListResponse selectedData = new StudentListResponse(context);
        osid_no = selectedData.getData(position).getOSIdNo();
        academic_year = selectedData.getData(position).getOSSDAcadYear();
        name = selectedData.getData(position).getOSSDName();

        funcInitialise();

        // When offline, only the message is shown and examList stays null. The exams tab then sets
        // no adapter, while the terms tab still sends its request.
        if (Utils.isNetworkAvailable(activity)) {
            funcGetExams();
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void funcInitialise() {
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("Exams");

        ImageView iv_back = findViewById(R.id.iv_back);
        tv_empty = findViewById(R.id.tv_empty);
        ll_exam_list = findViewById(R.id.ll_exam_list);
        ll_term_list = findViewById(R.id.ll_term_list);

        rv_exams = findViewById(R.id.rv_exams);
        rv_exams.setLayoutManager(new LinearLayoutManager(context));

        iv_back.setOnClickListener(this);
        ll_exam_list.setOnClickListener(this);
        ll_term_list.setOnClickListener(this);
    }

    /**
     * Builds a new map on each call, so funcGetProgressReport can add its key without affecting
     * other requests.
     */
    private HashMap<String, String> funcParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OSIDNO", osid_no);
        map.put("ACADEMICYEAR", academic_year);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);
        return map;
    }

    private void funcGetExams() {
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "LOAD_EXAMS", funcListener(LOAD_EXAMS), funcParams(), true);
    }

    private void funcGetTerms() {
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "LOAD_TERMS", funcListener(LOAD_TERMS), funcParams(), true);
    }

    private void funcGetProgressReport(String es_idno) {
        HashMap<String, String> map = funcParams();
        map.put("ES_IdNo", es_idno);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL + "LOAD_PROGRESS_REPORT", funcListener(LOAD_PROGRESS_REPORT), map, true);
    }

    // One listener per request, so that a terms reply can't be read as an exams reply when both are in flight.
    private WebServiceListener funcListener(final int api) {
        return new WebServiceListener() {
            @Override
            public void onServiceResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean status = jsonResponse.getBoolean("status");
                    String message = jsonResponse.getString("message");
                    // A false status skips reading "result" and uses an empty array, so the list
                    // ends up empty and the empty message is shown.
                    JSONArray result = status ? jsonResponse.getJSONArray("result") : new JSONArray();
                    Gson gson = new Gson();

                    if (api == LOAD_EXAMS) {
                        examList = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            examList.add(gson.fromJson(result.get(i).toString(), ExamModel.class));
                        }
                        // This reads as (isEmpty(message) || status) ? fixed text : message. A
                        // true reply always uses the fixed text, and a false one shows the
                        // server's message unless it is blank. For example, false with "Not
                        // published" shows "Not published", and true with no rows shows "No Exams
                        // Found".
                        examEmptyMessage = Utils.isEmpty(message) || status ? "No Exams Found" : message;
                        if (!showingTerms)
                            funcSetExamAdapter();
                    } else if (api == LOAD_TERMS) {
                        termList = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            termList.add(gson.fromJson(result.get(i).toString(), TermModel.class));
                        }
                        termEmptyMessage = Utils.isEmpty(message) || status ? "No Terms Found" : message;
                        if (showingTerms)
                            funcSetTermAdapter();
                    } else if (api == LOAD_PROGRESS_REPORT) {
                        // Only the first row's FilePath is used; it is parsed as a URI and sent
                        // out as a view intent.
                        if (status && result.length() > 0) {
                            String filePath = result.getJSONObject(0).getString("FilePath");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(filePath)));
                        } else {
                            Utils.funcShowAlert(context, Utils.isEmpty(message) ? "No Progress Report Found" : message);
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
    }

    /**
     * Switches between the empty text and the list. Both tabs share these two views.
     */
    private void funcShowList(boolean empty, String emptyMessage) {
        if (empty) {
            tv_empty.setText(emptyMessage);
            tv_empty.setVisibility(View.VISIBLE);
            rv_exams.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            rv_exams.setVisibility(View.VISIBLE);
        }
    }

    // A new adapter each time: ExamListAdapter never resets a row's "New" colour.
    private void funcSetExamAdapter() {
        rv_exams.setAdapter(new ExamListAdapter(context, examList, new funOnClick() {
            @Override
            public void Proceed(int position) {
                Intent intent = new Intent(activity, ExamMarkActivity.class);
                intent.putExtra("PARAM1", osid_no);
                intent.putExtra("PARAM2", name);
                // PARAM4 is the list position. ExamMarkActivity returns it as PARAM1, so the right
                // exam is updated.
                intent.putExtra("PARAM3", examList.get(position));
                intent.putExtra("PARAM4", position);
                intent.putExtra("PARAM5", academic_year);
                startActivityForResult(intent, EXAM_MARK);
            }
        }, new funProceed() {
            @Override
            public void Proceed(int position) {
                funcGetProgressReport(examList.get(position).getESIdNo());
            }
        }, APP_SETTINGS));
        funcShowList(examList.isEmpty(), examEmptyMessage);
    }

    private void funcSetTermAdapter() {
        rv_exams.setAdapter(new TermListAdapter(context, termList, new funOnClick() {
            @Override
            public void Proceed(int position) {
                Intent intent = new Intent(activity, TermWiseMarkActivity.class);
                intent.putExtra("PARAM1", osid_no);
                intent.putExtra("PARAM2", academic_year);
                intent.putExtra("PARAM3", name);
                // The term screen gets only the term's name, not the whole model.
                intent.putExtra("PARAM4", termList.get(position).getTermName());
                startActivity(intent);
            }
        }, "Term Wise Mark", APP_SETTINGS));
        funcShowList(termList.isEmpty(), termEmptyMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates only when ExamMarkActivity returned OK with PARAM2 true. PARAM1 gives back the
        // exam's position and PARAM3 its new status, and then the exam adapter is rebuilt.
        if (requestCode == EXAM_MARK && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("PARAM2", false)) {
            int position = data.getIntExtra("PARAM1", 0);
            examList.get(position).setStatus(data.getStringExtra("PARAM3"));
            funcSetExamAdapter();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab switch recolours both headers and sets showingTerms before any loading, so a
        // reply that arrives later goes to the right tab.
        if (id == R.id.ll_exam_list) {
            ll_exam_list.setBackgroundColor(getResources().getColor(R.color.blue));
            ll_term_list.setBackgroundColor(getResources().getColor(R.color.light_transparent));
            showingTerms = false;
            if (examList != null)
                funcSetExamAdapter();
        } else if (id == R.id.ll_term_list) {
            ll_term_list.setBackgroundColor(getResources().getColor(R.color.blue));
            ll_exam_list.setBackgroundColor(getResources().getColor(R.color.light_transparent));
            // Terms are fetched only once. If that request fails, termList stays null and the next
            // switch sends it again.
            showingTerms = true;
            if (termList != null)
                funcSetTermAdapter();
            else
                funcGetTerms();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the shared static credentials from preferences when the screen returns, so
        // later requests use the values stored now.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }
}
