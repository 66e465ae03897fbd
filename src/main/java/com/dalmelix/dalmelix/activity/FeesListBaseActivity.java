package com.dalmelix.dalmelix.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.adapters.FeesRowAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fee term, paid fee and bus point lists, whose rows are shown as three texts. Each screen
 * names its title, its request and how a row reads.
 */
public abstract class FeesListBaseActivity extends BaseListActivity {

    protected int position;
    protected String osid_no, academic_year;

    /** Parses the rows of a true reply into (title, subtitle, value) texts. */
    protected abstract ArrayList<String[]> funcParseRows(JSONArray rows) throws JSONException;

    /** Null when rows take no tap. */
    protected FeesRowAdapter.OnRowClick getRowClick() {
        return null;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = super.getRequestParams();
        position = getIntent().getIntExtra("PARAM1", 0);
        osid_no = params.get("OSIDNO");
        // BusRegistrationActivity is given the year chosen on the bus screen as PARAM2.
        if (getIntent().hasExtra("PARAM2")) {
            params.put("ACADEMICYEAR", getIntent().getStringExtra("PARAM2"));
        }
        academic_year = params.get("ACADEMICYEAR");
        return params;
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String rows) throws JSONException {
        return new FeesRowAdapter(context, funcParseRows(new JSONArray(rows)), getRowClick());
    }
}
