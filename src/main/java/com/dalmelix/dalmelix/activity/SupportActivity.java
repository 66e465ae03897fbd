/*
 * Lists the staff for a student. The staff service is named by the request URL, and getAdapter
 * maps the returned rows straight onto staff models for the staff list adapter, with no changes to
 * the data.
 */
package com.dalmelix.dalmelix.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.adapters.StaffListAdapter;
import com.dalmelix.dalmelix.models.StaffListModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/*******************************************
 * The staff of the student at PARAM1.
 ********************************************/
public class SupportActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Support";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.SUPPORT_URL + "LOAD_STAFF";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String rows)
    {
        // The JSON array text becomes a StaffListModel array in reply order. The array is wrapped
        // in a new ArrayList because the adapter takes an ArrayList.
        StaffListModel[] models = new Gson().fromJson(rows, StaffListModel[].class);
        return new StaffListAdapter(context, new ArrayList<>(Arrays.asList(models)));
    }
}
