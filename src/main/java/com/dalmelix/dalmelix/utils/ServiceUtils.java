package com.dalmelix.dalmelix.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalmelix.dalmelix.listeners.WebServiceListener;

import java.util.Map;

/**
 * Sends the requests of the school's web service with Volley.
 */
public class ServiceUtils {
    private static RequestQueue requestQueue;
    private static Context queueContext;

    /**
     * POSTs the params form-encoded to url. The reply text goes to onServiceResponse, a failure
     * to onServiceError, both on the main thread. With showProgress a progress dialog shows
     * until then, so context must be an Activity.
     */
    public static void makeJSONPostNewRequest(Context context, String url, final WebServiceListener webServiceListener,
                                              final Map<String, String> params, boolean showProgress) {
        final ProgressDialog mProgress;
        if (showProgress) {
            mProgress = new ProgressDialog(context);
            Utils.createProgressBar(mProgress);
        } else {
            mProgress = null;
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                funcDismiss(mProgress);
                webServiceListener.onServiceResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                funcDismiss(mProgress);
                webServiceListener.onServiceError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A POST changes data on the server (an OTP, a read mark, a registration), so a slow
        // reply is waited for and never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestQueue == null || queueContext != appContext) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(appContext);
            queueContext = appContext;
        }
        return requestQueue;
    }

    private static void funcDismiss(ProgressDialog mProgress) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }
}
