/*
 * Shows app and school information for one student and lets the user check for an app update.
 * onCreate loads the stored credentials into the shared Constants fields and picks the student at
 * the PARAM1 position from StudentListResponse. When a network is available, the screen fetches
 * school details and fills the contact, email and website fields from the reply. The update check
 * relies on the student's "home_support_count" counter, which FirebaseBackgroundService raises. A
 * positive count opens the update screen directly, while zero runs a delayed comparison of the
 * model's latest version against BuildConfig.VERSION_CODE.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.BuildConfig;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.SchoolInfoModel;
import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener{
    private Activity activity;
    private Context context;
    private ArrayList<SchoolInfoModel> schoolInfoModels;
    /**
     * Holds which request is outstanding so the listener can tell replies apart; SCHOOL_DETAILS is
     * the only value set here.
     */
    private int CALL_API;
    private TextView tv_empty,tv_app_version,tv_os_support,tv_poweredby,tv_school_contact,tv_school_email,tv_school_website,tv_chk_update,tv_badge_notification_count;
    private StudentListResponse response;
    private int position;
    private String  osid_no;
    /**
     * The support-notification count is read once in funcInitialise, and onClick branches on that
     * stored value while the screen stays open.
     */
    private int count;
    private StudentsModel model;

    private static final int SCHOOL_DETAILS = 103;

    public AboutActivity() {
        activity = this;
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // USER_ID and USER_PASSWORD are static fields that other screens also write, and they must
        // be set before funcGetSchoolInfo builds its request.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        // PARAM1 is a list position, not an id, and a missing extra falls back to position 0.
        position = getIntent().getIntExtra("PARAM1",0);
        response = new StudentListResponse(context);
        model = response.getData(position);
        // osid_no completes the per-student preference key read in funcInitialise.
        osid_no = model.getOSIdNo();
        funcInitialise();
    }

    private void  funcInitialise(){
        TextView tv_title  = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);
        tv_title.setText("App Info");
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_app_version    = findViewById(R.id.tv_app_version);
        tv_os_support     = findViewById(R.id.tv_os_support);
        tv_poweredby      = findViewById(R.id.tv_poweredby);
        tv_school_contact = findViewById(R.id.tv_school_contact);
        tv_school_email   = findViewById(R.id.tv_school_email);
        tv_school_website = findViewById(R.id.tv_school_website);
        tv_chk_update     = findViewById(R.id.tv_chk_update);
        tv_badge_notification_count = findViewById(R.id.tv_badge_notification_count);

        // This is the same key FirebaseBackgroundService raises for "Support" broadcasts, and a
        // missing key gives 0.
        count = PreferenceHelper.getFromPreference(context,"home_support_count"+osid_no,0);
        if(count>0){
            tv_chk_update.setText("New Update Available!!");
            tv_badge_notification_count.setText(String.valueOf(count));
            tv_badge_notification_count.setVisibility(View.VISIBLE);
        }
        tv_chk_update.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Without a network no request is sent and the school fields keep their layout defaults.
        if (Utils.isNetworkAvailable(activity)) {
            funcGetSchoolInfo();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
           case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chk_update:
               // With no pending support notification, the version check runs after a fixed 2000
               // ms delay behind a progress dialog, which is dismissed before the comparison.
               if(count==0) {
                   final ProgressDialog mProgress = new ProgressDialog(activity);
                   Utils.createProgressBar(mProgress);
                       final android.os.Handler handler = new android.os.Handler();
                       handler.postDelayed(new Runnable() {
                           public void run() {
                               mProgress.dismiss();
                               // The server's latest version is parsed as an integer and compared
                               // with VERSION_CODE (120 here). Example: "121" opens
                               // UpdateAvailableActivity with the update message, while "120" or
                               // lower shows the no-update alert.
                               Integer latest_version = Integer.valueOf(model.getLatestVer());
                               Integer my_version = BuildConfig.VERSION_CODE;
                               if(latest_version>my_version){
                                   Intent intent = new Intent(activity, UpdateAvailableActivity.class);
                                   intent.putExtra("PARAM1",model.getUpdateMsg());
                                   startActivity(intent);
                               }else{
                                   Utils.funcShowAlert(context,"No new update available now!!");
                               }
                           }
                       }, 2000);
               }
               else if(count > 0){
                   // A positive count skips the version comparison and opens the update screen at
                   // once.
                   Intent intent = new Intent(activity, UpdateAvailableActivity.class);
                   intent.putExtra("PARAM1",model.getUpdateMsg());
                   startActivity(intent);
               }
        }
    }


    private void funcGetSchoolInfo() {
        CALL_API = SCHOOL_DETAILS;
        Map<String, String> postParam = new HashMap<>();
        postParam.put("Userid", Constants.USER_ID);
        postParam.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_SCHOOL_INFO", webServiceListener, postParam, true);
    }

    /**
     * Reloads the stored credentials into the shared static fields when the screen comes back,
     * since other screens write the same fields.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }

    /*******************************
     * Function to handle service calls
     *******************************/
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String result) {
            // Replies are handled only when the last request was SCHOOL_DETAILS; any other value
            // leaves the views unchanged.
            if (CALL_API == SCHOOL_DETAILS) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean and getString throw JSONException when a key is absent, and the
                    // catch prints it and leaves the screen as it was. A false status or an empty
                    // result also leaves the views untouched.
                    boolean status = jsonObject.getBoolean("status");
                    String msg = jsonObject.getString("message");
                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        int length = jsonArray.length();
                        if (length > 0) {
                            schoolInfoModels = new ArrayList<>();
                            Gson gson = new Gson();
                            // Only the first result element is parsed and any further elements are
                            // ignored. The list is rebuilt on each reply, so it holds just this
                            // one item.
                            SchoolInfoModel item = gson.fromJson(jsonArray.get(0).toString(), SchoolInfoModel.class);
                            schoolInfoModels.add(item);
                            // These three labels are fixed text; only contact, email and website
                            // come from the reply.
                            tv_app_version.setText("2.2.3");
                            tv_os_support.setText("From Android 4.4");
                            tv_poweredby.setText("Northwind Apps");
                            tv_school_contact.setText(schoolInfoModels.get(0).getContact());
                            tv_school_email.setText(schoolInfoModels.get(0).getEmail_ID());
                            String web_site = schoolInfoModels.get(0).getWebSite();
                            web_site = web_site.replace("https://","");
                            web_site = web_site.replace("http://","");
                            tv_school_website.setText(web_site);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceError(VolleyError error) {
            // Network or server failures show a toast with the text Utils.handleVolleyError
            // builds, and the views stay as they were.
            Utils.createToast(activity, Utils.handleVolleyError(error));

        }
    };
}
