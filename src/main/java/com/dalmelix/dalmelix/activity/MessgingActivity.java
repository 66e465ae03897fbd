/*
 * Loads a student's messages once and lists them, then keeps that list in step with the detail
 * screen. The student's OS id is taken from the saved student list at the index passed as PARAM1,
 * and it goes out with the stored user id and password in a single POST. A successful reply
 * replaces the shared static list and builds the adapter. A tap sends the row index and OS id to
 * the detail screen, and a positive result from that screen rebuilds the adapter over the same
 * list without a new request.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dalmelix.dalmelix.adapters.MessageListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.MessagingModel;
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
 * Lists the messages of the student at PARAM1. MessageDetailActivity reads messagesList and
 * reports through its result whether it changed the list (read or deleted).
 */
public class MessgingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the detail screen works on this same list object by index. Each successful load
     * assigns a new list, and until the first one it stays null.
     */
    public static ArrayList<MessagingModel> messagesList;

    private Context context = this;
    private Activity activity = this;
    private RecyclerView rv_messages;
    private TextView tv_empty;
    private String osIdNo;

    /**
     * Records which request is in flight so the shared listener can tell which reply it is
     * handling; only GET_MESSAGES is ever set here.
     */
    private int CALL_API;
    private static final int GET_MESSAGES = 105;
    private static final int MESSAGE_DETAIL = 107;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messging);
        // Copies the stored credentials into the static fields that funcGetMessages sends. An
        // empty string is used when nothing is saved.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
        funcInitialise();
    }

    private void funcInitialise() {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("Messages");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_empty = findViewById(R.id.tv_empty);

        rv_messages = findViewById(R.id.rv_messages);
        rv_messages.setLayoutManager(new LinearLayoutManager(context));

        // When PARAM1 is missing, the index defaults to 0, which means the first saved student.
        int position = getIntent().getIntExtra("PARAM1", 0);
        osIdNo = new StudentListResponse(context).getData(position).getOSIdNo();

        // Without a network the request is never made, and the empty view shows the connection
        // message instead of a list.
        if (Utils.isNetworkAvailable(activity)) {
            funcGetMessages();
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void funcGetMessages() {
        // CALL_API must be set before the request starts, because the listener checks it when the
        // reply arrives.
        CALL_API = GET_MESSAGES;
        HashMap<String, String> params = new HashMap<>();
        params.put("OSIDNO", osIdNo);
        params.put("Userid", Constants.USER_ID);
        params.put("Password", Constants.USER_PASSWORD);
        ServiceUtils.makeJSONPostNewRequest(context, ServiceConstants.MESSAGE_URL + "LOAD_MESSAGES", webServiceListener, params, true);
    }

    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {
            if (CALL_API == GET_MESSAGES) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");

                    if (status) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        // A new list is built on each successful reply rather than cleared, so any
                        // reference the detail screen holds to the old list is left untouched.
                        messagesList = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < result.length(); i++) {
                            messagesList.add(gson.fromJson(result.get(i).toString(), MessagingModel.class));
                        }
                        funcSetAdapter();
                    } else {
                        // When status is false, the server's message replaces the list on screen.
                        rv_messages.setVisibility(View.GONE);
                        tv_empty.setText(message);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or is missing status, message or result,
                    // lands here and shows only a toast.
                    e.printStackTrace();
                    Utils.createToast(activity, "Oops! something went wrong");
                }
            }
        }

        @Override
        public void onServiceError(VolleyError error) {
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    private void funcSetAdapter() {
        // The adapter gets the row position, and that position is also the index into messagesList
        // that the detail screen uses.
        rv_messages.setAdapter(new MessageListAdapter(context, messagesList, new MessageListAdapter.funOnClick() {
            @Override
            public void Proceed(int position) {
                Intent intent = new Intent(activity, MessageDetailActivity.class);
                intent.putExtra("PARAM1", position);
                intent.putExtra("PARAM2", osIdNo);
                startActivityForResult(intent, MESSAGE_DETAIL);
            }
        }));
        rv_messages.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is redrawn only when the detail screen returns RESULT_OK with PARAM1 set to
        // true; a back press or any other result leaves the list as it is.
        if (requestCode == MESSAGE_DETAIL && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("PARAM1", false)) {
            funcSetAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the credentials each time the screen comes back to the front, so the static
        // fields again match the saved preferences.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }
}
