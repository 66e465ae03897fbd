/*
 * Lists the bus points from the bus service and registers the student for a tapped point.
 * funcParseRows stores each parsed point in busPoints in the same order as the texts it returns,
 * so a row index from FeesRowAdapter maps straight back to its point. A tap opens a Yes/No dialog.
 * Yes posts the point's id, the student id, the year and the credentials to the registration
 * request, and the reply's message is shown as an alert.
 */
package com.dalmelix.dalmelix.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.dalmelix.dalmelix.adapters.FeesRowAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.BusPointModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bus points open for registration (PARAM2 is the academic year). A confirmed tap registers the
 * student for that point.
 */
public class BusRegistrationActivity extends FeesListBaseActivity {

    /**
     * Rebuilt on each parse; its indices match the adapter's rows.
     */
    private ArrayList<BusPointModel> busPoints;

    @Override
    protected String getScreenTitle() {
        return "BUS REGISTRATION";
    }

    @Override
    protected String getRequestUrl() {
        return ServiceConstants.BUS_URL + "LOAD_BUS_POINTS";
    }

    @Override
    protected ArrayList<String[]> funcParseRows(JSONArray rows) throws JSONException {
        // The list is replaced rather than added to, so a later reply cannot leave old points
        // behind the new rows.
        busPoints = new ArrayList<>();
        ArrayList<String[]> texts = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            BusPointModel point = new Gson().fromJson(rows.get(i).toString(), BusPointModel.class);
            busPoints.add(point);
            // The row texts are route, point and type, filling the adapter's title, subtitle and
            // value slots in that order.
            texts.add(new String[]{point.getRoute(), point.getPoint(), point.getType()});
        }
        return texts;
    }

    @Override
    protected FeesRowAdapter.OnRowClick getRowClick() {
        return new FeesRowAdapter.OnRowClick() {
            @Override
            public void onRowClick(int row) {
                // Declared final so the dialog's button listener can use it after this method has
                // returned.
                final BusPointModel point = busPoints.get(row);
                new AlertDialog.Builder(context)
                        .setMessage("Register for " + point.getPoint() + " (" + point.getRoute() + ")?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                funcRegister(point.getBPIdNo());
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        };
    }

    /**
     * osid_no and academic_year were set by FeesListBaseActivity.getRequestParams during onCreate.
     * So when PARAM2 was given, the registration uses that year instead of the student's own.
     */
    private void funcRegister(String bp_id_no) {
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osid_no);
        params.put("ACADEMICYEAR", academic_year);
        params.put("BP_IdNo", bp_id_no);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.BUS_URL + "BUS_REGISTRATION", registrationListener, params, true);
    }

    private WebServiceListener registrationListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String result) {
            try {
                JSONObject object = new JSONObject(result);
                String message = object.getString("message");
                // A true status uses the callback alert and any other reply a plain alert; both
                // show the server's message.
                if (object.getBoolean("status"))
                    Utils.funcShowAlertCallback(activity, message);
                else
                    Utils.funcShowAlert(context, message);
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
