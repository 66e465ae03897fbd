package com.dalmelix.dalmelix.listeners;

import com.android.volley.VolleyError;

/**
 * Receives the result of a ServiceUtils request: the reply text, or the Volley error.
 */
public interface WebServiceListener {
    void onServiceResponse(String response);

    void onServiceError(VolleyError error);
}
