/*
 * Fetches one student's marks for one term from the exams web service and shows them as a table,
 * with one row per exam type and subject and one column per exam. onCreate reads the student,
 * year, name and term from the launching intent, binds the views and, when a network is available,
 * posts the request with stored credentials. The shared listener parses the JSON result into
 * ProgressReportModel records, collects the distinct exam, subject and exam type ids, and pivots
 * the records into ProgressReportCustomModel rows for ProgressReportAdapter. The back arrow and
 * the back key both finish with the same fixed RESULT_OK intent.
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
import com.google.gson.Gson;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.ProgressReportAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.ProgressReportCustomModel;
import com.dalmelix.dalmelix.models.ProgressReportModel;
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

/**
 * activity which shows Student Name and Term wise marks
 */
public class TermWiseMarkActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Both fields hold this same instance; activity is passed where an Activity is expected
     * (network check, toasts) and context where a Context is.
     */
    private Activity activity = this;
    private Context context = this;

    private TextView tv_student_name;
    private RecyclerView rv_exammarks;
    private TextView tv_empty;
    /**
     * Set visible only in funcSetAdapter, once rows have been bound.
     */
    private LinearLayout main_layout;

    /**
     * Records which request is in flight so the shared listener can tell responses apart; only
     * LOAD_EXAM_MARK is handled.
     */
    private int CALL_API;
    private static final int LOAD_EXAM_MARK = 103;
    private String OS_idno;
    private String AcadYear;
    /**
     * Overwritten from the intent in onCreate, then used both as the toolbar title and as a
     * request parameter.
     */
    private String TermName = "";
    private String student_name;
    /**
     * Static, so one copy is shared by every instance of this activity and is readable from other
     * classes; the response handler zeroes all ten before building rows.
     */
    public static double totalMaxMark1 = 0, totalScoredMark1 = 0;
    public static double totalMaxMark2 = 0, totalScoredMark2 = 0;
    public static double totalMaxMark3 = 0, totalScoredMark3 = 0;
    public static double totalMaxMark4 = 0, totalScoredMark4 = 0;
    public static double totalMaxMark5 = 0, totalScoredMark5 = 0;
    /**
     * Reset on every non-empty response, then the first N are set true, where N is the number of
     * distinct exam ids from 1 to 5; for example three exams give true, true, true, false, false.
     */
    public static boolean mark1Flag, mark2Flag, mark3Flag, mark4Flag, mark5Flag;

    /**
     * Replaced with a new list on each non-empty response and holds the raw records in response
     * order.
     */
    ArrayList<ProgressReportModel> progressReportModels;
    /**
     * Pivoted rows handed to the adapter, in exam type order and then subject order.
     */
    private ArrayList<ProgressReportCustomModel> progressReportCustomList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termwise_mark);

        // Credentials go into the static Constants fields because funcGetExamMarks reads them from
        // there as request parameters.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context,"SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context,"SCHOOL_PSWD", "");

        // PARAM1 to PARAM4 fill OS_idno, AcadYear, student_name and TermName; they must be read
        // before funcInitialise, which displays the name and term.
        OS_idno = getIntent().getStringExtra("PARAM1");
        AcadYear = getIntent().getStringExtra("PARAM2");
        student_name = getIntent().getStringExtra("PARAM3");
        TermName = getIntent().getStringExtra("PARAM4");

        // Must run before the network check, because the offline branch writes to tv_empty, which
        // this method binds.
        funcInitialise();

        // When offline no request is made and the connection message stays on screen.
        if(Utils.isNetworkAvailable(activity)){
            funcGetExamMarks();
        }else{
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views, shows the term as toolbar title and the student's name, gives the list a
     * vertical linear layout and routes the back arrow to onClick.
     */
    private void funcInitialise(){

        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);
        main_layout = findViewById(R.id.main_layout);

        tv_toolbar_title.setText(TermName);

        ImageView iv_back = findViewById(R.id.iv_back);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_student_name.setText(student_name);

        rv_exammarks = findViewById(R.id.rv_exammarks);
        rv_exammarks.setLayoutManager(new LinearLayoutManager(context));

        iv_back.setOnClickListener(this);

    }

    /**
     * Does not call super; it sets RESULT_OK with PARAM1 0, PARAM2 false and PARAM3 empty and
     * finishes, so the caller gets the same result from the back key or the toolbar arrow.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("PARAM1",0);
        intent.putExtra("PARAM2",false);
        intent.putExtra("PARAM3","");
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void funcGetExamMarks(){
        // CALL_API is set before posting so the response is routed to the mark parsing branch.
        CALL_API = LOAD_EXAM_MARK;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", OS_idno);
        params.put("ACADEMICYEAR", AcadYear);
        params.put("TermName", TermName);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);

        // The endpoint is the exams base URL with the operation name appended; the body carries
        // student id, year, term and credentials.
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.EXAMS_URL+"LOAD_PROGRESS_REPORT_MARKS_NEW", webServiceListener, params, true);
    }

    /**
     * Receives both the success body and Volley errors for every request this activity posts.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String data) {

            if(CALL_API == LOAD_EXAM_MARK){

                try {
                    JSONObject dataObject = new JSONObject(data);
                    boolean status = dataObject.getBoolean("status");
                    // Reading message throws JSONException, caught below, when the key is absent;
                    // status false shows "No Marks Found", while status true with an empty result
                    // array changes no view.
                    dataObject.getString("message");
                    if (status) {

                        JSONArray jsonArray = dataObject.getJSONArray("result");
                        int size = jsonArray.length();
                        if (size > 0) {

                            // All ten totals are zeroed before each rebuild because the fields are
                            // static and would otherwise keep values from an earlier response or
                            // instance.
                            totalMaxMark1 = 0;
                            totalScoredMark1 = 0;
                            totalMaxMark2 = 0;
                            totalScoredMark2 = 0;
                            totalMaxMark3 = 0;
                            totalScoredMark3 = 0;
                            totalMaxMark4 = 0;
                            totalScoredMark4 = 0;
                            totalMaxMark5 = 0;
                            totalScoredMark5 = 0;
                            progressReportModels = new ArrayList<>();

                            // Each list grows as a leading-comma string such as ",7,9"; the test
                            // wraps both sides in commas so id 1 does not match inside 12, since
                            // ",12," does not contain ",1,".
                            String  exam_Ids = "";
                            String  subject_Ids = "";
                            String  examTypeIds = "";

                            for(int i=0; i<size; i++){

                                // Each array element is turned back into a JSON string and mapped
                                // by Gson onto ProgressReportModel.
                                progressReportModels.add(new Gson().fromJson(jsonArray.get(i).toString(), ProgressReportModel.class));

                                String exam_Id = progressReportModels.get(i).getExam_Id();
                                String subject_Id = progressReportModels.get(i).getSubject_Id();
                                String examTypeId = progressReportModels.get(i).getExamTypeId();

                                // collect distinct ids as comma separated lists
                                if(!(exam_Ids + ",").contains("," + exam_Id + ",")){
                                    exam_Ids = exam_Ids + "," +exam_Id;
                                }
                                if(!(subject_Ids + ",").contains("," + subject_Id + ",")){
                                    subject_Ids = subject_Ids + "," +subject_Id;
                                }
                                if(!(examTypeIds + ",").contains("," + examTypeId + ",")){
                                    examTypeIds = examTypeIds + "," +examTypeId;
                                }
                            }

                            // substring(1) drops the leading comma before splitting; exam ids
                            // arriving as 7, 9, 7 give ",7,9", then "7,9", then {7, 9}, so count
                            // is the number of distinct exams in first-seen order; every id must
                            // parse as an int.
                            String [] examIdArr = exam_Ids.substring(1, exam_Ids.length()).split(",");
                            int count = examIdArr.length;
                            int [] examIdArrNum = new int[count];
                            for (int i = 0; i< count; i++)
                            {
                                examIdArrNum[i] = Integer.parseInt(examIdArr[i]);
                            }

                            // Same stripping and parsing for subject ids; s_count is the number of
                            // distinct subjects.
                            String [] subjectIdArr = subject_Ids.substring(1, subject_Ids.length()).split(",");
                            int s_count = subjectIdArr.length;
                            int [] subjectIdArrNum = new int[s_count];
                            for (int i = 0; i < subjectIdArr.length; i++)
                            {
                                subjectIdArrNum[i] = Integer.parseInt(subjectIdArr[i]);
                            }

                            // Same again for exam type ids; e_count is the number of distinct exam
                            // types.
                            String [] examTypeIdArr = examTypeIds.substring(1, examTypeIds.length()).split(",");
                            int e_count = examTypeIdArr.length;
                            int [] examTypeIdArrNum = new int[e_count];
                            for (int i = 0; i < e_count; i++)
                            {
                                examTypeIdArrNum[i] = Integer.parseInt(examTypeIdArr[i]);
                            }

                            mark1Flag= false;
                            mark2Flag= false;
                            mark3Flag= false;
                            mark4Flag= false;
                            mark5Flag= false;

                            // Marks which of the first five exam columns are in use, based only on
                            // the number of distinct exams.
                            if(count == 5){
                                mark1Flag= true;
                                mark2Flag= true;
                                mark3Flag= true;
                                mark4Flag= true;
                                mark5Flag= true;
                            }else if(count == 4){
                                mark1Flag= true;
                                mark2Flag= true;
                                mark3Flag= true;
                                mark4Flag= true;
                                mark5Flag= false;
                            }else if(count == 3){
                                mark1Flag= true;
                                mark2Flag= true;
                                mark3Flag= true;
                                mark4Flag= false;
                                mark5Flag= false;
                            }else if(count == 2){
                                mark1Flag= true;
                                mark2Flag= true;
                                mark3Flag= false;
                                mark4Flag= false;
                                mark5Flag= false;
                            }else if(count == 1){
                                mark1Flag= true;
                                mark2Flag= false;
                                mark3Flag= false;
                                mark4Flag= false;
                                mark5Flag= false;
                            }

                            // Insert position in progressReportCustomList; after the loops it
                            // equals e_count times s_count.
                            int i = 0;

                            ProgressReportCustomModel model;

                            // one row per exam type and subject, one column per exam
                            for(int a=0; a<e_count; a++){

                                String examTypeId = String.valueOf(examTypeIdArrNum[a]);

                                for(int b=0; b<s_count; b++){

                                    String subjectId = String.valueOf(subjectIdArrNum[b]);

                                    // A fresh model per row, so cells with no data keep the
                                    // model's defaults.
                                    model = new ProgressReportCustomModel();

                                    // c is the column index in first-seen exam order; columns 0 to
                                    // 9 map to the Exam1 to Exam10 setters and a higher c fills
                                    // nothing.
                                    for(int c=0; c<count; c++){

                                        String examId = String.valueOf(examIdArrNum[c]);

                                        boolean isExist = false;

                                        // Linear scan for the first record whose type, subject and
                                        // exam all match; the full list is scanned for every cell,
                                        // so work grows with types × subjects × exams × records.
                                        for(int j=0; j<progressReportModels.size(); j++){

                                            String typeId = progressReportModels.get(j).getExamTypeId();
                                            String subId = progressReportModels.get(j).getSubject_Id();
                                            String eId = progressReportModels.get(j).getExam_Id();

                                            if(typeId.equals(examTypeId) && subId.equals(subjectId) && eId.equals(examId)){

                                                isExist = true;

                                                // Each matched cell sets the row's subject name
                                                // again, so the last matched column's name is the
                                                // one kept.
                                                model.setSubject(progressReportModels.get(j).getSubName());

                                                if(c == 0){
                                                    model.setExam1(progressReportModels.get(j).getExamCode());
                                                    model.setMark1(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark1(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 1){
                                                    model.setExam2(progressReportModels.get(j).getExamCode());
                                                    model.setMark2(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark2(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 2){
                                                    model.setExam3(progressReportModels.get(j).getExamCode());
                                                    model.setMark3(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark3(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 3){
                                                    model.setExam4(progressReportModels.get(j).getExamCode());
                                                    model.setMark4(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark4(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 4){
                                                    model.setExam5(progressReportModels.get(j).getExamCode());
                                                    model.setMark5(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark5(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 5){
                                                    model.setExam6(progressReportModels.get(j).getExamCode());
                                                    model.setMark6(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark6(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 6){
                                                    model.setExam7(progressReportModels.get(j).getExamCode());
                                                    model.setMark7(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark7(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 7){
                                                    model.setExam8(progressReportModels.get(j).getExamCode());
                                                    model.setMark8(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark8(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 8){
                                                    model.setExam9(progressReportModels.get(j).getExamCode());
                                                    model.setMark9(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark9(progressReportModels.get(j).getMaxMark());
                                                }else if(c == 9){
                                                    model.setExam10(progressReportModels.get(j).getExamCode());
                                                    model.setMark10(progressReportModels.get(j).getMarksScored());
                                                    model.setMaxMark10(progressReportModels.get(j).getMaxMark());
                                                }

                                                // Setting j to the last index lets the loop
                                                // increment end the scan after the first match.
                                                j = progressReportModels.size() - 1;
                                            }
                                        }

                                        // With no record for this type, the row falls back to a
                                        // record with the same subject and exam under another
                                        // type: it still gets the subject name and the column's
                                        // exam code becomes "0", while its mark and max mark keep
                                        // their defaults.
                                        if(!isExist){
                                            for (int j=0; j<progressReportModels.size(); j++){

                                                String typeId = progressReportModels.get(j).getExamTypeId();
                                                String subId = progressReportModels.get(j).getSubject_Id();
                                                String eId = progressReportModels.get(j).getExam_Id();

                                                if(subId.equals(subjectId) && eId.equals(examId) && !typeId.equals(examTypeId)){

                                                    model.setSubject(progressReportModels.get(j).getSubName());

                                                    if(c == 0){
                                                        model.setExam1("0");
                                                    }else if(c == 1){
                                                        model.setExam2("0");
                                                    }else if(c == 2){
                                                        model.setExam3("0");
                                                    }else if(c == 3){
                                                        model.setExam4("0");
                                                    }else if(c == 4){
                                                        model.setExam5("0");
                                                    }else if(c == 5){
                                                        model.setExam6("0");
                                                    }else if(c == 6){
                                                        model.setExam7("0");
                                                    }else if(c == 7){
                                                        model.setExam8("0");
                                                    }else if(c == 8){
                                                        model.setExam9("0");
                                                    }else if(c == 9){
                                                        model.setExam10("0");
                                                    }

                                                    // Same early exit as above, stopping at the first
                                                    // fallback record.
                                                    j = progressReportModels.size() - 1;
                                                }
                                            }
                                        }
                                    }

                                    progressReportCustomList.add(i,model);
                                    i+=1;
                                }
                            }

                            // Only reached when the result array is non-empty; binding the adapter
                            // also hides the empty message.
                            funcSetAdapter(progressReportCustomList);
                        }
                    } else {
                        // Shown when the service reports status false; the list is hidden so only
                        // the message remains.
                        tv_empty.setText("No Marks Found");
                        tv_empty.setVisibility(View.VISIBLE);
                        rv_exammarks.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body ends here and shows a generic toast without
                    // changing any view.
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }
        }

        @Override
        public void onServiceError(VolleyError volleyError) {
            Utils.createToast(activity, Utils.handleVolleyError(volleyError));
        }
    };

    /**
     * Builds a new adapter over the given rows, hides the empty message and reveals the main
     * layout.
     */
    private void funcSetAdapter(ArrayList<ProgressReportCustomModel>  marksList){
        ProgressReportAdapter adapter = new ProgressReportAdapter(context,marksList);
        rv_exammarks.setAdapter(adapter);
        tv_empty.setVisibility(View.GONE);
        main_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }
}
