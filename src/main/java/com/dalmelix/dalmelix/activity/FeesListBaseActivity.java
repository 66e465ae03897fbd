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
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.FeesRowAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fee term, paid fee and bus point lists: one request {OSIDNO, ACADEMICYEAR} whose rows are
 * shown as three texts. Each screen names its title, its request and how a row reads.
 */
public abstract class FeesListBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context = this;
    protected Activity activity = this;
    protected int position;
    protected String osid_no, academic_year;
    private RecyclerView rv_list;
    private TextView tv_empty;

    protected abstract String getTitleText();

    protected abstract String getListUrl();

    /** Parses the rows of a true reply into (title, subtitle, value) texts. */
    protected abstract ArrayList<String[]> funcParseRows(JSONArray rows) throws JSONException;

    /** Null when rows take no tap. */
    protected FeesRowAdapter.OnRowClick getRowClick() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_list);
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        position = getIntent().getIntExtra("PARAM1", 0);
        StudentListResponse selectedData = new StudentListResponse(context);
        osid_no = selectedData.getData(position).getOSIdNo();
        // BusRegistrationActivity is given the year chosen on the bus screen as PARAM2.
        academic_year = getIntent().hasExtra("PARAM2") ? getIntent().getStringExtra("PARAM2") : selectedData.getData(position).getOSSDAcadYear();

        TextView toolbar_title = findViewById(R.id.tv_toolbar_title);
        toolbar_title.setText(getTitleText());
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_empty = findViewById(R.id.tv_empty);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));

        if (Utils.isNetworkAvailable(activity)) {
            funcGetList();
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void funcGetList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("ACADEMICYEAR", academic_year);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, getListUrl(), webServiceListener, params, true);
    }

    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("status")) {
                    rv_list.setAdapter(new FeesRowAdapter(context, funcParseRows(object.getJSONArray("result")), getRowClick()));
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setText(object.getString("message"));
                    tv_empty.setVisibility(View.VISIBLE);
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
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            finish();
    }
}
