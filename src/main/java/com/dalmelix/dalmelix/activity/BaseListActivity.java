/*
 * Shared base for screens that show one request's rows. onCreate copies the stored credentials
 * into Constants and sets the toolbar title from getScreenTitle. If the network is up, it posts
 * getRequestParams plus the credentials to getRequestUrl. The reply reaches webServiceListener.
 * When status is true and rows exist, it passes the text of the "result" array to getAdapter;
 * otherwise it shows the reply's message in tv_empty. Subclasses supply the title and URL, and may
 * replace the parameters and the adapter.
 */
package com.dalmelix.dalmelix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dalmelix.dalmelix.R;
import com.dalmelix.dalmelix.adapters.PostListAdapter;
import com.dalmelix.dalmelix.listeners.WebServiceListener;
import com.dalmelix.dalmelix.models.PostModel;
import com.dalmelix.dalmelix.models.StudentsModel;
import com.dalmelix.dalmelix.utils.Constants;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.dalmelix.dalmelix.utils.ServiceUtils;
import com.dalmelix.dalmelix.utils.StudentListResponse;
import com.dalmelix.dalmelix.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/*******************************************
 * A screen that lists what one request returns. Each screen names its title and its request,
 * and maps the result rows to an adapter (by default {Title, Date, Description, Link} rows).
 ********************************************/
public abstract class BaseListActivity extends AppCompatActivity
{
    /**
     * Both fields refer to this instance, so the anonymous listeners below can pass it to helpers.
     */
    protected Context context = this;
    protected Activity activity = this;
    private RecyclerView rv_list;
    private TextView tv_empty;

    protected abstract String getScreenTitle();

    /** Service URL + method name. */
    protected abstract String getRequestUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The credentials are read into shared static fields before the request is built, so each
        // screen sends whatever is stored when it is created. A missing preference becomes an
        // empty string.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getScreenTitle());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_empty = findViewById(R.id.tv_empty);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));

        if (Utils.isNetworkAvailable(activity))
        {
            // The credentials are put in after the subclass's parameters, so they replace any
            // Userid or Password key a subclass added.
            Map<String, String> postParam = getRequestParams();
            postParam.put("Userid", Constants.USER_ID);
            postParam.put("Password", Constants.USER_PASSWORD);
            ServiceUtils.makeJSONPostNewRequest(context, getRequestUrl(), webServiceListener, postParam, true);
        }
        else
        {
            funcShowEmpty("Please check your internet connection!");
        }
    }

    /** {OSIDNO, ACADEMICYEAR} of the student whose index is PARAM1. */
    protected Map<String, String> getRequestParams()
    {
        // PARAM1 is an index into the stored student list; without the extra it is 0, the first
        // student.
        StudentsModel student = new StudentListResponse(context).getData(getIntent().getIntExtra("PARAM1", 0));
        Map<String, String> postParam = new HashMap<>();
        postParam.put("OSIDNO", student.getOSIdNo());
        postParam.put("ACADEMICYEAR", student.getOSSDAcadYear());
        return postParam;
    }

    /** The adapter of the reply's "result" rows (a JSON array). */
    protected RecyclerView.Adapter<?> getAdapter(String rows) throws JSONException
    {
        // Gson fills each PostModel from the array element's matching field names. The array is
        // then copied into an ArrayList for the adapter.
        PostModel[] models = new Gson().fromJson(rows, PostModel[].class);
        return new PostListAdapter(context, new ArrayList<>(Arrays.asList(models)));
    }

    /**
     * Replaces the list with a message. It is used both when offline and when a reply is false or
     * has no rows.
     */
    private void funcShowEmpty(String message)
    {
        tv_empty.setText(message);
        tv_empty.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);
    }

    private WebServiceListener webServiceListener = new WebServiceListener()
    {
        @Override
        public void onServiceResponse(String result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws if "message" is missing, so such a reply goes to the catch and
                // shows a toast instead of a list.
                String message = jsonObject.getString("message");
                // optJSONArray gives null rather than throwing when "result" is absent or not an
                // array, so a false reply without rows still reaches the message branch.
                JSONArray rows = jsonObject.optJSONArray("result");

                // A true status with zero rows is handled like a failure. For example,
                // {status:true, message:"No data", result:[]} shows "No data" as the empty text.
                if (jsonObject.getBoolean("status") && rows != null && rows.length() > 0)
                {
                    rv_list.setAdapter(getAdapter(rows.toString()));
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                }
                else
                {
                    funcShowEmpty(message);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Utils.createToast(activity, "Oops! something went wrong");
            }
        }

        @Override
        public void onServiceError(VolleyError error)
        {
            // A network error only shows a toast and leaves both views as they are.
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };
}
