package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.dalmelix.dalmelix.BadgeUtils;
import com.dalmelix.dalmelix.BuildConfig;
import com.dalmelix.dalmelix.CalculateBadge;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.GridListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.ListItemsModel;
import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.utils.CircleTransform;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.DividerItemDecoration;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.RecyclerItemClickListener;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDetailActivity extends AppCompatActivity {
    static StudentDetailActivity instance_StudentDetailActivity;
    private final int NEW_COUNT = 103;
    private final int LIST_STUDENT = 104;
    private final int GET_SCROLLING_MESSAGE = 105;
    public static ArrayList<ListItemsModel> listModels;
    public static Context sContext;
    private Context context = this;
    private Activity activity = this;
    private Boolean exit = false;
    private int current_pos = 0;
    private int selected_position;
    private int CALL_API;
    private int NewsCount = 0;
    private int ExamCount = 0;
    private int MessageCount = 0;
    private int DownloadCount = 0;
    private int ActivityCount = 0;
    private int LiveClassCount = 0;
    private String LatestVer;
    private String osIdNo, MS_ID, M_ID, AcadYear;
    private String MenuList = "";
    private String AppSettings = "";
    private String Website = "";
    private String filePath, sex;
    private boolean NewCountFlag = false;

    private RecyclerView rv_menu_items;
    private TextView tv_admin_no, tv_profile_name, tv_homeMessage;
    private CircleImageView iv_profile_image;
    private LinearLayout ll_scroll_msg;
    private TextView tv_scroll_msg;
    private FloatingActionMenu fab_menu;
    private StudentListResponse response;
    private static final String SaraswathiDBServer = "https://alt-server.example/";
    private String[] SaraswathiDBSchools = {"S_BST","SA#VA**bst34","KJVN#ICSE**bst50","KJVN#KRLA**bst51","KJ#HSS**bst52","PVV#SSS**bst53","KJ#KG**bst54","ST#JOSEPH**bst55","KE#CML**bst56","TRI#IC**bst57","TRI#CB**bst58"};
    private String[] GridTwoSchools = {"MC#SC**bst5","CN#NU**bst25","SM#CS**bst18","SM#PS**bst45","VEN#EMHSS**bst21","VEN#EMNS**bst21","ST#JOSEPH**bst41","ST#JOSEPH**bst55"};
    private int home_profile_count;
    private int home_attendance_count;
    private int home_fee_count;
    private int home_news_count;
    private int home_exam_count;
    private int home_message_count;
    private int home_download_count;
    private int home_activity_count;
    private int home_canteen_count;
    private int home_lesson_count;
    private int home_liveclass_count;
    private int home_support_count;

    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String strResult) {
            try {
                JSONObject jsonResults = new JSONObject(strResult);
                boolean status = jsonResults.getBoolean("status");
                jsonResults.getString("message");

                if (CALL_API == NEW_COUNT) {
                    NewCountFlag = false;
                    NewsCount = 0;
                    ExamCount = 0;
                    MessageCount = 0;
                    DownloadCount = 0;
                    ActivityCount = 0;

                    if (status) {
                        JSONArray result = jsonResults.getJSONArray("result");
                        JSONObject jObject = result.getJSONObject(0);
                        NewsCount = Integer.valueOf(jObject.getString("NewsCount"));
                        PreferenceHelper.putToPreference(context, "home_news_count" + osIdNo, NewsCount);

                        ExamCount = Integer.valueOf(jObject.getString("ExamCount"));
                        PreferenceHelper.putToPreference(context, "home_exam_count" + osIdNo, ExamCount);

                        MessageCount = Integer.valueOf(jObject.getString("MessageCount"));
                        PreferenceHelper.putToPreference(context, "home_message_count" + osIdNo, MessageCount);

                        DownloadCount = Integer.valueOf(jObject.getString("DownloadCount"));
                        PreferenceHelper.putToPreference(context, "home_download_count" + osIdNo, DownloadCount);

                        ActivityCount = Integer.valueOf(jObject.getString("ActivityCount"));
                        PreferenceHelper.putToPreference(context, "home_activity_count" + osIdNo, ActivityCount);

                        LiveClassCount = Integer.valueOf(jObject.getString("LiveClassCount"));
                        PreferenceHelper.putToPreference(context, "home_liveclass_count" + osIdNo, LiveClassCount);
                    }

                    if (!Utils.isEmpty(LatestVer)) {
                        if (Integer.valueOf(LatestVer) > BuildConfig.VERSION_CODE) {
                            PreferenceHelper.putToPreference(context, "home_support_count" + osIdNo, 1);
                        } else {
                            PreferenceHelper.putToPreference(context, "home_support_count" + osIdNo, 0);
                        }
                    }
                    funcsetBadge();
                    funcGetScrollingMessage(osIdNo, AcadYear);
                } else if (CALL_API == LIST_STUDENT) {
                    JSONArray result = jsonResults.getJSONArray("result");
                    if (status) {
                        PreferenceHelper.putToPreference(context, "list_response", strResult);

                        ArrayList<StudentsModel> model = new ArrayList<>();
                        StudentsModel mb = new Gson().fromJson(result.get(0).toString(), StudentsModel.class);
                        model.add(mb);
                        int version = Integer.valueOf(model.get(0).getVerCode());
                        if (version > BuildConfig.VERSION_CODE) {
                            PreferenceHelper.putToPreference(context, "version_code", version);

                            Intent intent = new Intent(StudentDetailActivity.this, UpdateActivity.class);
                            intent.putExtra("PARAM1", model.get(0).getUpdateMsg());
                            startActivity(intent);
                            finish();
                        }

                        StudentListResponse response = new StudentListResponse(context);

                        if (response.getArraySize() <= 1) {
                            fab_menu.setVisibility(View.GONE);
                        }

                        int pos = response.getPosition(osIdNo);
                        StudentsModel data = response.getData(pos);

                        if (!MenuList.equals(data.getMenuList())) {
                            funcSetLayout(pos);
                            GridMenu();
                            funcsetBadge();
                        }
                    } else {
                        Intent intent = new Intent(StudentDetailActivity.this, RegisterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if(CALL_API == GET_SCROLLING_MESSAGE) {
                    if(status) {
                        JSONArray result = jsonResults.getJSONArray("result");
                        if(result.length() > 0) {
                            JSONObject jsonObject = result.getJSONObject(0);
                            String scrollingMessage = jsonObject.optString("ScrollingMessage");

                            if(!Utils.isEmpty(scrollingMessage)) {
                                tv_scroll_msg.setText(scrollingMessage);
                                tv_scroll_msg.setVisibility(View.VISIBLE);
                                ll_scroll_msg.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ll_scroll_msg.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.createToast(activity, "Oops! something went wrong");
            }
        }

        @Override
        public void onServiceError(VolleyError volleyError) {
            NewCountFlag = false;
            Utils.createToast(activity, Utils.handleVolleyError(volleyError));
        }
    };

    /**
     * Hands a reply to webServiceListener as the reply of the request that it answers, which is
     * not always the request started last.
     */
    private WebServiceListener routed(final int callApi) {
        return new WebServiceListener() {
            @Override
            public void onServiceResponse(String strResult) {
                CALL_API = callApi;
                webServiceListener.onServiceResponse(strResult);
            }

            @Override
            public void onServiceError(VolleyError volleyError) {
                webServiceListener.onServiceError(volleyError);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper.putToPreference(context, "first_home", true);
        setContentView(R.layout.activity_student_detail);

        sContext = context;
        instance_StudentDetailActivity = this;

        // get saved user_id and password
        String SCHOOL_USERID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        String SCHOOL_PSWD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        if (!Utils.isEmpty(SCHOOL_USERID)) {
            Constants.USER_ID = SCHOOL_USERID;
        }

        if (!Utils.isEmpty(SCHOOL_PSWD)) {
            Constants.USER_PASSWORD = SCHOOL_PSWD;
        }

        if(checkSchools(SaraswathiDBSchools,Constants.USER_ID)){
            ServiceConstants.setPages(SaraswathiDBServer);
        }

        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_admin_no = findViewById(R.id.tv_roll_no);
        tv_profile_name = findViewById(R.id.tv_profile_name);
        tv_homeMessage = findViewById(R.id.tv_homeMessage);
        iv_profile_image.setOnClickListener(newListener);
        tv_scroll_msg = findViewById(R.id.tv_scroll_msg);
        tv_scroll_msg.setSelected(true);
        ll_scroll_msg = findViewById(R.id.ll_scroll_msg);

        response						= new StudentListResponse(context);
        current_pos		                = PreferenceHelper.getFromPreference(context, "student_position", 0);
        selected_position               = (response.getArraySize() - 1) >= current_pos ? current_pos : 0;
        rv_menu_items                   =  findViewById(R.id.rv_menu_items);

        int gridCount;
        if(!Utils.isEmpty(Constants.USER_ID) && checkSchools(GridTwoSchools,Constants.USER_ID)){
            gridCount = 2;
        }else {
            gridCount = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridCount);
        rv_menu_items.setLayoutManager(gridLayoutManager);
        rv_menu_items.addItemDecoration(new DividerItemDecoration(context));

        // fab menu
        fab_menu = findViewById(R.id.fab_menu);

        if (response.getArraySize() <= 1) {
            fab_menu.setVisibility(View.GONE);
        } else {
            funcSetupFabMenu();
            fab_menu.setVisibility(View.VISIBLE);
        }

        rv_menu_items.addOnItemTouchListener(new RecyclerItemClickListener(context, rv_menu_items, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent;

                String title        = listModels.get(position).getName();
                boolean enable      = listModels.get(position).getClick();
                String disable_msg  = listModels.get(position).getMsg();

                if (enable) {
                    switch (title) {
                        case "PROFILE":
                            intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "FEE": {
                            PreferenceHelper.putToPreference(context, "URL", "");
                            intent = new Intent(activity, FeesMainActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                        }
                        break;
                        case "PAID FEES":
                            intent = new Intent(activity, FeesPaidListActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "NEWS":
                        case "PROGRAMME":
                            intent = new Intent(activity, NewsActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "EXAM":
                        case "RESULT":
                            intent = new Intent(activity, ExamActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "MESSAGE":
                            intent = new Intent(activity, MessgingActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "DOWNLOAD":
                            intent = new Intent(activity, DownloadsActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "CANTEEN":
                            intent = new Intent(activity, CanteenActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "ACTIVITY":
                        case "CLASS ACTIVITY":
                            intent = new Intent(activity, ActivityDetailstActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "ATTENDANCE":
                            intent = new Intent(activity, AttendanceActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            intent.putExtra("PARAM2", "home");
                            startActivity(intent);
                            break;
                        case "NOTES":
                            intent = new Intent(activity, LessonActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "E-CLASS":
                            intent = new Intent(activity, EClassActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "LIVE CLASS":
                            intent = new Intent(activity, LiveClassActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            intent.putExtra("PARAM2", "home");
                            startActivity(intent);
                            break;
                        case "ONLINE EXAM":
                            intent = new Intent(activity, OnlineExamActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "SUPPORT":
                            intent = new Intent(activity, SupportActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "TRANSPORT":
                        case "BUS":
                            intent = new Intent(activity, BusActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "UPLOADS":
                            intent = new Intent(activity, UploadsActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                        case "SCHOOL WEBSITE":
                            if(!Utils.isEmpty(Website)) {
                                Uri uri = Uri.parse(Website);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                            break;
                        case "ABOUT":
                            intent = new Intent(activity, AboutActivity.class);
                            intent.putExtra("PARAM1", selected_position);
                            startActivity(intent);
                            break;
                    }
                } else {
                    if(!Utils.isEmpty(disable_msg) && !disable_msg.equals("NOMSG")){
                        Utils.funcShowAlert(context, disable_msg);
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        String actionType 	= getIntent().getStringExtra("PARAM2");
        String OSIdNo 		= getIntent().getStringExtra("PARAM3");
        getIntent().getStringExtra("PARAM4");
        String DueDate 		= getIntent().getStringExtra("PARAM5");

        if (OSIdNo != null && OSIdNo.length() > 0) {
            funcSetLayout(response.getPosition(OSIdNo));
        }

        int action = -1;
        if (actionType != null && actionType.length() > 0) {
            switch (actionType) {
                case "Activity":
                    action = 0;
                    break;
                case "Message":
                    action = 1;
                    break;
                case "News":
                    action = 2;
                    break;
                case "Attendance":
                    action = 3;
                    break;
                case "Exam":
                    action = 4;
                    break;
                case "Download":
                    action = 5;
                    break;
                case "Fees":
                    action = 6;
                    break;
                case "Profile":
                    action = 7;
                    break;
                case "Notes":
                    action = 8;
                    break;
                case "Support":
                    action = 9;
                    break;
                case "Live Class":
                    action = 10;
                    break;
                case "Online Exam":
                    action = 11;
                    break;
            }

            Intent intent;
            switch (action) {
                case 0:
                    intent = new Intent(activity, ActivityDetailstActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(activity, MessgingActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(activity, NewsActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(activity, AttendanceActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    intent.putExtra("PARAM2", "notification");
                    intent.putExtra("PARAM3", DueDate);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(activity, ExamActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(activity, DownloadsActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(activity, TermFeesActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 7:
                    intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 8:
                    intent = new Intent(activity, LessonActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 9:
                    intent = new Intent(activity, SupportActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
                case 10:
                    intent = new Intent(activity, LiveClassActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    intent.putExtra("PARAM2", "notification");
                    intent.putExtra("PARAM3", DueDate);
                    startActivity(intent);
                    break;
                case 11:
                    intent = new Intent(activity, OnlineExamActivity.class);
                    intent.putExtra("PARAM1", selected_position);
                    startActivity(intent);
                    break;
            }
        } else {
            funcSetLayout(selected_position);
            GridMenu();
        }
    }

    private void funcSetLayout(int pos) {
        response			                        = new StudentListResponse(context);
        selected_position                           = pos;
        StudentsModel data                          = response.getData(pos);

        String FirstName				            = data.getOSSDName();
        String ossdAdminNo                          = data.getOSSDAdminNo();

        sex                                         = data.getOSSDSex();
        osIdNo					                    = data.getOSIdNo();
        AcadYear                                    = data.getOSSDAcadYear();
        filePath					                = data.getFilePath();
        LatestVer                                   = data.getLatestVer();
        M_ID                                        = data.getM_IdNo();
        MS_ID                                       = data.getMS_IdNo();
        MenuList                                    = data.getMenuList();
        AppSettings									= data.getAPP_SETTINGS();
        Website										= data.getWebSite();

        PreferenceHelper.putToPreference(context, "M_IdNo", M_ID);
        PreferenceHelper.putToPreference(context, "MS_IdNo", MS_ID);
        PreferenceHelper.putToPreference(context, "Menu_List", MenuList);
        PreferenceHelper.putToPreference(context, "APP_SETTINGS", AppSettings);

        // home message comes as "text_size"
        String homeMessage = data.getHomeMessage();
        if(!Utils.isEmpty(homeMessage)) {
            String[] HomeMessages = homeMessage.split("_");
            tv_homeMessage.setText(HomeMessages[0]);
            float textSize = (float) Double.parseDouble(HomeMessages[1]);
            tv_homeMessage.setTextSize(textSize);
        }else {
            tv_homeMessage.setText("Student Home");
        }

        Constants.USER_ID                           = data.getSchoolUserID();
        Constants.USER_PASSWORD                     = data.getSchoolPSWD();
        // The service pages are those of the shown student's school
        ServiceConstants.setPages(checkSchools(SaraswathiDBSchools, Constants.USER_ID) ? SaraswathiDBServer : ServiceConstants.SERVER);

        PreferenceHelper.putToPreference(context, "SCHOOL_USERID", data.getSchoolUserID());
        PreferenceHelper.putToPreference(context, "SCHOOL_PSWD", data.getSchoolPSWD());

        if (!Utils.isEmpty(FirstName)) {
            tv_profile_name.setText(FirstName);
        } else {
            tv_profile_name.setText("-");
        }

        if (!Utils.isEmpty(ossdAdminNo)) {
            tv_admin_no.setText(ossdAdminNo);
        } else {
            tv_admin_no.setText("-");
        }

        if (!Utils.isEmpty(filePath)) {
            if (!Utils.isEmpty(sex)) {
                if (sex.equalsIgnoreCase("Female")) {
                    Picasso.get().load(filePath).memoryPolicy(MemoryPolicy.NO_CACHE).fit()
                            .placeholder(R.drawable.placeholder_profile_round)
                            .error(R.drawable.placeholder_profile_round).into(iv_profile_image);
                } else {
                    Picasso.get().load(filePath).memoryPolicy(MemoryPolicy.NO_CACHE).fit()
                            .placeholder(R.drawable.male_image)
                            .error(R.drawable.male_image).into(iv_profile_image);
                }
            } else {
                Picasso.get().load(R.drawable.male_image).into(iv_profile_image);
            }
        } else {
            if (!Utils.isEmpty(sex)) {
                if (sex.equalsIgnoreCase("Female")) {
                    Picasso.get().load(R.drawable.placeholder_profile_round).into(iv_profile_image);
                } else {
                    Picasso.get().load(R.drawable.male_image).into(iv_profile_image);
                }
            } else {
                Picasso.get().load(R.drawable.male_image).into(iv_profile_image);
            }
        }

        PreferenceHelper.putToPreference(context, "student_position", selected_position);

        funcGetNewCount(osIdNo);
    }

    private void funcSetupFabMenu() {
        fab_menu.setIconAnimated(false);
        fab_menu.setClosedOnTouchOutside(true);

        int count = response.getArraySize();
        for (int i = 0; i < count; i++) {
            StudentsModel data = response.getData(i);

            FloatingActionButton fab = new FloatingActionButton(context);
            fab.setId(i);
            fab.setLabelText(data.getOSSDName());
            fab.setColorNormal(getResources().getColor(R.color.white));
            fab.setColorPressed(getResources().getColor(R.color.white));
            fab.setColorRipple(getResources().getColor(R.color.white));
            fab.setScaleType(ImageView.ScaleType.CENTER_CROP);

            PreferenceHelper.putToPreference(context, "home_profile_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_attendance_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_fee_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_news_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_exam_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_message_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_download_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_activity_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_canteen_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_lesson_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_liveclass_count" + data.getOSIdNo(), 0);
            PreferenceHelper.putToPreference(context, "home_support_count" + data.getOSIdNo(), 0);

            Log.d("devtag", " 170 pixel to dp" + Utils.pxToDp(170));
            Log.d("devtag", " 170 dp to pi" + Utils.dpToPx(170));

            filePath	= data.getFilePath();

            sex	= data.getOSSDSex();

            if (!Utils.isEmpty(filePath)) {
                if(!Utils.isEmpty(sex)){
                    if(sex.equalsIgnoreCase("Female")){
                        Picasso.get().load(filePath).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.placeholder_profile_round).transform(new CircleTransform()).resize(Utils.dpToPx(60),Utils.dpToPx(60)).into(fab);
                    }else{
                        Picasso.get().load(filePath).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.male_image).transform(new CircleTransform()).resize(Utils.dpToPx(60),Utils.dpToPx(60)).into(fab);
                    }
                }else{
                    Picasso.get().load(R.drawable.male_image).transform(new CircleTransform()).resize(Utils.dpToPx(60),Utils.dpToPx(60)).into(fab);
                }
            } else {
                if(!Utils.isEmpty(sex)){
                    if(sex.equalsIgnoreCase("Female")){
                        Picasso.get().load(R.drawable.placeholder_profile_round).transform(new CircleTransform()).resize(Utils.dpToPx(60),Utils.dpToPx(60)).into(fab);
                    }else{
                        Picasso.get().load(R.drawable.male_image).transform(new CircleTransform()).resize(Utils.dpToPx(60),Utils.dpToPx(60)).into(fab);
                    }
                }else{
                    Picasso.get().load(R.drawable.male_image).transform(new CircleTransform()).resize(Utils.dpToPx(60),Utils.dpToPx(60)).into(fab);
                }
            }

            fab.setOnClickListener(listener);
            fab_menu.addMenuButton(fab);
        }
    }

    private void funcInflateArray() {
        if (!Utils.isEmpty(MenuList)) {
            String[] splitMenuList = MenuList.split(",");

            for (int i = 0; i < splitMenuList.length; i++) {
                String menu = splitMenuList[i].split("_")[0];
                String visibility = splitMenuList[i].split("_")[1];
                String disableError = "";

                try {
                    disableError = splitMenuList[i].split("_")[2];
                } catch (Exception e) {
                }

                if (menu.contains("PROFILE")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("PROFILE", R.drawable.ic_student, true, "", home_profile_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("PROFILE", R.drawable.ic_student_disable, false, disableError, home_profile_count));
                    }
                } else if (menu.contains("ATTENDANCE")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("ATTENDANCE", R.drawable.ic_attendance, true, "", home_attendance_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("ATTENDANCE", R.drawable.ic_attendance_disable, false, disableError, home_attendance_count));
                    }
                } else if (menu.contains("PAID FEES")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("PAID FEES", R.drawable.ic_paid_fees, true, "", 0));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("PAID FEES", R.drawable.ic_paid_fees_disable, false, disableError, 0));
                    }
                } else if (menu.contains("FEE")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("FEE", R.drawable.ic_fee, true, "", home_fee_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("FEE", R.drawable.ic_fee_disable, false, disableError, home_fee_count));
                    }
                } else if (menu.contains("NEWS")) {
                    String menuName = "NEWS";

                    if (M_ID.equals("34") && MS_ID.equals("40")) {
                        menuName = "PROGRAMME";
                    }

                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel(menuName, R.drawable.ic_news, true, "", home_news_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel(menuName, R.drawable.ic_news_disable, false, disableError, home_news_count));
                    }
                } else if (menu.contains("ONLINE EXAM")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("ONLINE EXAM", R.drawable.ic_online_exam, true, "", 0));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("ONLINE EXAM", R.drawable.ic_online_exam, false, disableError, 0));
                    }
                } else if (menu.contains("EXAM") || menu.contains("RESULT")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel(menu, R.drawable.ic_exam, true, "", home_exam_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel(menu, R.drawable.ic_exam_disable, false, disableError, home_exam_count));
                    }
                } else if (menu.contains("MESSAGE")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("MESSAGE", R.drawable.ic_message, true, "", home_message_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("MESSAGE", R.drawable.ic_message_disable, false, disableError, home_message_count));
                    }
                } else if (menu.contains("DOWNLOAD")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("DOWNLOAD", R.drawable.ic_downloads, true, "", home_download_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("DOWNLOAD", R.drawable.ic_downloads_disable, false, disableError, home_download_count));
                    }
                } else if (menu.contains("ACTIVITY")) {
                    String menuName = "ACTIVITY";

                    if (M_ID.equals("34") && MS_ID.equals("40")) {
                        menuName = "CLASS ACTIVITY";
                    }

                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel(menuName, R.drawable.ic_assignment, true, "", home_activity_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel(menuName, R.drawable.ic_assignment_disable, false, disableError, home_activity_count));
                    }
                } else if (menu.contains("CANTEEN")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("CANTEEN", R.drawable.ic_canteen, true, "", home_canteen_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("CANTEEN", R.drawable.ic_canteen_disable, false, disableError, home_canteen_count));
                    }
                } else if (menu.contains("BUS")) {
                    String menuName = "BUS";

                    if (M_ID.equals("50") || M_ID.equals("51") || M_ID.equals("52") || M_ID.equals("53") || M_ID.equals("54")) {
                        menuName = "TRANSPORT";
                    }

                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel(menuName, R.drawable.ic_bus, true, "", 0));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel(menuName, R.drawable.ic_bus_disable, false, disableError, 0));
                    }
                } else if (menu.contains("NOTES")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("NOTES", R.drawable.ic_lesson, true, "", home_lesson_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("NOTES", R.drawable.ic_lesson_disable, false, disableError, home_lesson_count));
                    }
                } else if (menu.contains("E-CLASS")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("E-CLASS", R.drawable.ic_video, true, "", home_lesson_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("E-CLASS", R.drawable.ic_video, false, disableError, home_lesson_count));
                    }
                } else if (menu.contains("LIVE CLASS")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("LIVE CLASS", R.drawable.ic_live_class, true, "", home_liveclass_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("LIVE CLASS", R.drawable.ic_live_class, false, disableError, home_liveclass_count));
                    }
                } else if (menu.contains("SUPPORT")) {
                    int count = home_support_count;

                    if (MenuList.contains("ABOUT_")) {
                        count = 0;
                    }

                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("SUPPORT", R.drawable.ic_support, true, "", count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("SUPPORT", R.drawable.ic_support_disable, false, disableError, count));
                    }
                } else if (menu.contains("WEBSITE")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("SCHOOL WEBSITE", R.drawable.ic_website, true, "", 0));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("SCHOOL WEBSITE", R.drawable.ic_website, false, disableError, 0));
                    }
                } else if (menu.contains("UPLOADS")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("UPLOADS", R.drawable.ic_upload, true, "", 0));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("UPLOADS", R.drawable.ic_upload, false, disableError, 0));
                    }
                } else if (menu.equals("ABOUT")) {
                    if (visibility.equals("VISIBLE")) {
                        listModels.add(new ListItemsModel("ABOUT", R.drawable.ic_about_menu, true, "", home_support_count));
                    } else if (visibility.equals("DISABLE")) {
                        listModels.add(new ListItemsModel("ABOUT", R.drawable.ic_about_menu, false, disableError, home_support_count));
                    }
                }
            }
        }
    }

    private void initCount() {
        home_profile_count = PreferenceHelper.getFromPreference(context, "home_profile_count" + osIdNo, 0);
        home_attendance_count = PreferenceHelper.getFromPreference(context, "home_attendance_count" + osIdNo, 0);
        home_fee_count = PreferenceHelper.getFromPreference(context, "home_fee_count" + osIdNo, 0);
        home_news_count = PreferenceHelper.getFromPreference(context, "home_news_count" + osIdNo, 0);
        home_exam_count = PreferenceHelper.getFromPreference(context, "home_exam_count" + osIdNo, 0);
        home_message_count = PreferenceHelper.getFromPreference(context, "home_message_count" + osIdNo, 0);
        home_download_count = PreferenceHelper.getFromPreference(context, "home_download_count" + osIdNo, 0);
        home_activity_count = PreferenceHelper.getFromPreference(context, "home_activity_count" + osIdNo, 0);
        home_canteen_count = PreferenceHelper.getFromPreference(context, "home_canteen_count" + osIdNo, 0);
        home_lesson_count = PreferenceHelper.getFromPreference(context, "home_lesson_count" + osIdNo, 0);
        home_liveclass_count = PreferenceHelper.getFromPreference(context, "home_liveclass_count" + osIdNo, 0);
        home_support_count = PreferenceHelper.getFromPreference(context, "home_support_count" + osIdNo, 0);

        if(home_profile_count > 99){
            home_profile_count = 99;
        }
        if(home_attendance_count > 99){
            home_attendance_count = 99;
        }
        if(home_fee_count > 99){
            home_fee_count = 99;
        }
        if(home_news_count > 99){
            home_news_count = 99;
        }
        if(home_exam_count > 99){
            home_exam_count = 99;
        }
        if(home_message_count > 99){
            home_message_count = 99;
        }
        if(home_download_count > 99){
            home_download_count = 99;
        }
        if(home_activity_count > 99){
            home_activity_count = 99;
        }
        if(home_canteen_count > 99){
            home_canteen_count = 99;
        }
        if(home_lesson_count > 99){
            home_lesson_count = 99;
        }
        if(home_liveclass_count > 99){
            home_liveclass_count = 99;
        }
        if(home_support_count > 99){
            home_support_count = 99;
        }
    }

    private void funLoadGrid() {
        GridListAdapter gridAdapter = new GridListAdapter(context, listModels);
        rv_menu_items.setAdapter(gridAdapter);
    }

    public void GridMenu() {
        initCount();
        listModels = new ArrayList<>();
        funcInflateArray();
        funLoadGrid();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = v.getId();

            if (position >= 0) {
                funcSetLayout(position);
                fab_menu.close(true);
            }
        }
    };

    private View.OnClickListener newListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_profile_image && !Utils.isEmpty(filePath)) {
                View child = getLayoutInflater().inflate(R.layout.dialog_viewphoto, null);
                ImageView imageView = child.findViewById(R.id.iv_photo);

                if(!Utils.isEmpty(sex)){
                    if(sex.equalsIgnoreCase("Female")){
                        Picasso.get().load(filePath).memoryPolicy(MemoryPolicy.NO_CACHE).fit()
                                .placeholder(R.drawable.placeholder_profile_round)
                                .error(R.drawable.placeholder_profile_round)
                                .into(imageView);
                    }else{
                        Picasso.get().load(filePath).memoryPolicy(MemoryPolicy.NO_CACHE).fit()
                                .placeholder(R.drawable.male_image)
                                .error(R.drawable.male_image)
                                .into(imageView);
                    }
                }else{
                    Picasso.get().load(R.drawable.male_image).into(imageView);
                }

                AlertDialog.Builder builder =  new AlertDialog.Builder(context);
                builder.setView(child);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    };

    public static StudentDetailActivity getInstance() {
        return instance_StudentDetailActivity;
    }

    private void funcGetNewCount(String OSIdNo) {
        NewCountFlag = true;
        CALL_API = NEW_COUNT;
        HashMap<String, String> map = new HashMap<>();
        map.put("OSIDNO", OSIdNo);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_NEW_COUNT", routed(CALL_API), map, false);
    }

    private void funcsetBadge() {
        GridMenu();

        int NewCount = CalculateBadge.SetNotificationBadge(osIdNo);
        if (NewCount > 0) {
            BadgeUtils.setBadge(context, NewCount);
        } else {
            BadgeUtils.clearBadge(context);
        }
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
            exit = true;

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        if(!NewCountFlag) {
            funcListStudents();
        }
    }

    private void funcListStudents() {
        CALL_API = LIST_STUDENT;
        String mobile_number = PreferenceHelper.getFromPreference(context, "mobile_number", null);

        HashMap<String, String> params = new HashMap<>();
        params.put("Mob", mobile_number);
        params.put("VerCode", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_STUDENTDETAILSFORREG", routed(CALL_API), params, false);
    }

    private void funcGetScrollingMessage(String osIdNo, String academicYear) {
        CALL_API = GET_SCROLLING_MESSAGE;

        HashMap<String, String> map = new HashMap<>();
        map.put("Type","HOME");
        map.put("OSIDNO", osIdNo);
        map.put("ACADEMICYEAR", academicYear);
        map.put("Userid", Constants.USER_ID);
        map.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.GENERAL_URL + "LOAD_SCROLLING_MESSAGE", routed(CALL_API), map, false);
    }

    public static boolean checkSchools(String[] array, String checkForExistence)
    {
        return Arrays.asList(array).contains(checkForExistence);
    }
}
