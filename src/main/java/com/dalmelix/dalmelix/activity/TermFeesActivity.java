/*
 * Shows the fee heads for one fee term and, when any head carries a payment link, a pay button
 * that opens that link in a browser. The student's OS id and academic year come from the saved
 * student list at PARAM1. Every request adds these and the stored credentials to its own
 * parameters. Without a term in PARAM2, a terms request runs first and its default term feeds a
 * second request for the details. CALL_API, set just before each request, tells the one shared
 * listener which reply it is reading. Subclasses replace funcLoadFees and reuse funcSetHeader and
 * funcGetFeeDetails.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.FeeDetailListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.FeesDetailModel;
import com.dalmelix.dalmelix.models.FeesTermModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fee heads of one term (PARAM2, a FeesTermModel). Without PARAM2 (the "Fees" notification) the
 * default term is looked up first. PARAM3 names the details request (the bus one from
 * BusTermActivity). The pay button only opens the school's payment page.
 */
public class TermFeesActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context = this;
    private Activity activity = this;
    /**
     * Read once in onCreate and added to every request by funcPostRequest.
     */
    private String osid_no, academic_year;
    private TextView tv_term_name, tv_message, tv_empty;
    private RecyclerView rv_fee_details;
    private Button btn_pay;
    /**
     * Holds the first non-empty URL found among the fee heads. It is never cleared, so a later
     * reply cannot replace it.
     */
    private String pay_url;
    private static final int GET_FEE_TERMS = 101;
    private static final int GET_FEE_DETAILS = 102;
    /**
     * GET_FEE_TERMS or GET_FEE_DETAILS. It decides whether a reply is read as terms or as fee
     * heads.
     */
    private int CALL_API;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_fees);
        // Loads the stored credentials into the static fields before any request is built.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        StudentListResponse selectedData = new StudentListResponse(context);
        int position = getIntent().getIntExtra("PARAM1", 0);
        // When PARAM1 is missing, the index defaults to 0, which means the first saved student.
        osid_no = selectedData.getData(position).getOSIdNo();
        academic_year = selectedData.getData(position).getOSSDAcadYear();

        TextView toolbar_title = findViewById(R.id.tv_toolbar_title);
        toolbar_title.setText("FEES");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_term_name = findViewById(R.id.tv_term_name);
        tv_message = findViewById(R.id.tv_message);
        tv_empty = findViewById(R.id.tv_empty);
        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        rv_fee_details = findViewById(R.id.rv_fee_details);
        rv_fee_details.setLayoutManager(new LinearLayoutManager(context));

        // Without a network no request is made, and only the empty view with the connection
        // message is shown.
        if (Utils.isNetworkAvailable(activity)) {
            funcLoadFees();
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /** Starts the requests that end in the fee heads. */
    protected void funcLoadFees() {
        // A term passed in PARAM2 skips the terms request and goes straight to the details
        // request.
        FeesTermModel term = getIntent().getParcelableExtra("PARAM2");
        if (term != null) {
            funcShowTerm(term);
        } else {
            CALL_API = GET_FEE_TERMS;
            // An empty map, because the terms request sends only the common parameters that
            // funcPostRequest adds.
            funcPostRequest(ServiceConstants.FEES_URL + "LOAD_FEE_TERMS", new HashMap<String, String>());
        }
    }

    private void funcShowTerm(FeesTermModel term) {
        funcSetHeader(term.getOFFeeTermName(), term.getMessage());
        // PARAM3 replaces the default details URL; if it is null or empty, LOAD_FEE_DETAILS is
        // used.
        String url = getIntent().getStringExtra("PARAM3");
        HashMap<String, String> params = new HashMap<>();
        params.put("OF_FeeTermId", term.getOFFeeTermId());
        // OF_FeeTermId is the only parameter specific to this request; the student and credential
        // keys are added on top of it.
        funcGetFeeDetails(Utils.isEmpty(url) ? ServiceConstants.FEES_URL + "LOAD_FEE_DETAILS" : url, params);
    }

    /**
     * A null or empty value leaves the current text on screen. The message view stays hidden
     * unless a message is given.
     */
    protected void funcSetHeader(String name, String message) {
        if (!Utils.isEmpty(name))
            tv_term_name.setText(name);
        if (!Utils.isEmpty(message)) {
            tv_message.setText(message);
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    /** Loads the fee heads; params hold what the request adds to OSIDNO and ACADEMICYEAR. */
    protected void funcGetFeeDetails(String url, HashMap<String, String> params) {
        // CALL_API must be set before the request starts, so the reply is read as fee heads.
        CALL_API = GET_FEE_DETAILS;
        funcPostRequest(url, params);
    }

    private void funcPostRequest(String url, HashMap<String, String> params) {
        // The common keys are put last, so they overwrite any caller entry with the same name.
        params.put("OSIDNO", osid_no);
        params.put("ACADEMICYEAR", academic_year);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, url, webServiceListener, params, true);
    }

    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // When status is false, the server's message is shown and the rest of the reply is
                // ignored.
                if (!object.getBoolean("status")) {
                    tv_empty.setText(object.getString("message"));
                    tv_empty.setVisibility(View.VISIBLE);
                    return;
                }
                JSONArray jsonArray = object.getJSONArray("result");
                // An empty result returns without changing any view, so the screen stays as it was
                // when the request began.
                if (jsonArray.length() == 0)
                    return;
                if (CALL_API == GET_FEE_TERMS) {
                    // The term marked DefaultTerm "Yes", else the first one.
                    FeesTermModel term = new Gson().fromJson(jsonArray.get(0).toString(), FeesTermModel.class);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FeesTermModel model = new Gson().fromJson(jsonArray.get(i).toString(), FeesTermModel.class);
                        if ("Yes".equals(model.getDefaultTerm())) {
                            term = model;
                            break;
                        }
                    }
                    funcShowTerm(term);
                } else {
                    ArrayList<FeesDetailModel> feeDetails = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FeesDetailModel model = new Gson().fromJson(jsonArray.get(i).toString(), FeesDetailModel.class);
                        feeDetails.add(model);
                        // If the heads carry the URLs null, "u1" and "u2", pay_url becomes "u1".
                        if (Utils.isEmpty(pay_url) && !Utils.isEmpty(model.getURL()))
                            pay_url = model.getURL();
                    }
                    rv_fee_details.setAdapter(new FeeDetailListAdapter(context, feeDetails));
                    rv_fee_details.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // The pay button appears only when some head gave a URL, so a tap never has a
                    // null pay_url to open.
                    if (!Utils.isEmpty(pay_url))
                        btn_pay.setVisibility(View.VISIBLE);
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
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                // Hands the URL to whatever app handles ACTION_VIEW; the payment itself is not
                // tracked here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pay_url)));
                break;
        }
    }
}
