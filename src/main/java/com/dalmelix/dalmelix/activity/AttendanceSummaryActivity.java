/*
 * Fetches and lists the attendance summary of one student for one academic year. The caller passes
 * the student's OS id in PARAM1 and the academic year in PARAM2. funcInitialise puts the year in
 * the toolbar title and, when a network is available, posts both values with the stored
 * credentials to the attendance service. The reply is parsed into AttendanceSummaryModel items and
 * handed to AttendnaceSummaryAdapter, and the list then replaces the empty-state text. Credentials
 * live in the shared static Constants fields, so they are reloaded from preferences in onCreate
 * and onRestart.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.AttendnaceSummaryAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.AttendanceSummaryModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************
 * Activity to show attendance summary details of individual student
 ********************************************/
public class AttendanceSummaryActivity extends AppCompatActivity implements View.OnClickListener
{
    private Context context;
    private Activity activity;
    private RecyclerView rv_attendance;
    private TextView tv_empty;
    private int CALL_API;
    /**
     * Request code stored in CALL_API when the summary request is sent.
     */
    private static final int GET_ATTENDANCE_SUMMARY = 105;
    private ArrayList<AttendanceSummaryModel> attendanceSummary;

    public AttendanceSummaryActivity()
    {
        context = this;
        activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_summary);

        // Must run before funcInitialise, because the request it sends reads these static fields.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        funcInitialise();
    }
/*******************************
 *  Function to intialise data
 *******************************/
    private void funcInitialise()
    {
        TextView toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rv_attendance = findViewById(R.id.rv_attendance);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_attendance.setLayoutManager(manager);

        // Both extras are null if the caller omits them, and they are passed to the request
        // unchanged.
        String ossid_no = getIntent().getStringExtra("PARAM1");
        String academic_year = getIntent().getStringExtra("PARAM2");

        toolbar_title.setText(academic_year);

        // Offline, the request is skipped and the empty-state text asks the user to check the
        // connection.
        if(Utils.isNetworkAvailable(activity))
        {
            funcGetAttendanceSummary(ossid_no,academic_year);
        }
        else
        {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /***********************************
     *  Function to get Attendance Summary
     ***********************************/
    private void funcGetAttendanceSummary(String ossiD_no, String academic_year)
    {
        // Records the outstanding request type before the request is sent.
        CALL_API = GET_ATTENDANCE_SUMMARY;
        Map<String, String> postParam = new HashMap<>();
        postParam.put("OSIDNO",ossiD_no);
        postParam.put("ACADEMICYEAR",academic_year);
        postParam.put("Userid", Constants.USER_ID);
        postParam.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context,ServiceConstants.ATTENDANCE_URL + "LOAD_ATTENDANCESUMMARY",webServiceListener,postParam,true);
    }

    /*******************************
     * Handle service response
     *******************************/
    private WebServiceListener webServiceListener = new WebServiceListener()
    {
        @Override
        public void onServiceResponse(String result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                boolean status = jsonObject.getBoolean("status");
                String message = jsonObject.getString("message");

                // A true status with a non-empty result fills the list, and a false status shows
                // the "No Attendance Found" alert. A true status with an empty result does
                // neither, so the layout stays as first drawn.
                if(status)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    int length = jsonArray.length();
                    if(length>0)
                    {
                        attendanceSummary = new ArrayList<>();
                        // Each array element is turned back into JSON text and mapped by Gson onto
                        // an AttendanceSummaryModel, keeping the server's order. Example: three
                        // elements yield three rows.
                        for(int i=0;i<length;i++)
                        {
                            Gson gson = new Gson();
                            AttendanceSummaryModel attendanceSummaryModel = gson.fromJson(jsonArray.get(i).toString(),AttendanceSummaryModel.class);
                            attendanceSummary.add(attendanceSummaryModel);
                        }

                        if(attendanceSummary.size() > 0)
                        {
                            fundSetAdapter(attendanceSummary);
                        }
                    }
                }
                else {
                    Utils.funcShowAlertCallback(activity,"No Attendance Found");
                }
            }
            catch (JSONException e)
            {
                // A malformed reply, or one missing the status, message or result key, ends here
                // with a generic toast and no list.
                e.printStackTrace();
                Utils.createToast(activity,"Oops! something went wrong");
            }
        }

        @Override
        public void onServiceError(VolleyError error)
        {
            // Volley failures are shown as a toast with the text Utils.handleVolleyError returns,
            // and no adapter is set.
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    /*********************************
     *  Function to set Adapter
     ********************************/
    private void fundSetAdapter(ArrayList<AttendanceSummaryModel> attendanceSummary)
    {
        // Builds a new adapter on each call, replacing whatever the list showed, then shows the
        // list and hides the empty-state text.
        AttendnaceSummaryAdapter attendnaceSummaryAdapter = new AttendnaceSummaryAdapter(context,attendanceSummary);
        rv_attendance.setAdapter(attendnaceSummaryAdapter);
        rv_attendance.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Reloads the shared credential fields when returning to this screen, since other screens also
     * write them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }
}
