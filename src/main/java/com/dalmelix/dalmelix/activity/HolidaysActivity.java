/*
 * Lists holidays by date and day name, using the shared list screen with its own parameters and
 * adapter.
 */
package com.dalmelix.dalmelix.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.adapters.PostListAdapter;
import com.dalmelix.dalmelix.models.HolidayModel;
import com.dalmelix.dalmelix.models.PostModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*******************************************
 * The holidays of an academic year (PARAM2) for the student whose OSIdNo is PARAM1: date and
 * day name.
 ********************************************/
public class HolidaysActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Holidays";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.ATTENDANCE_URL + "LOAD_HOLIDAYS";
    }

    /**
     * Replaces the default student lookup with the id and year taken straight from the intent as
     * strings, so the stored student list is not read. BaseListActivity still adds the credentials
     * after this returns.
     */
    @Override
    protected Map<String, String> getRequestParams()
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("OSIDNO", getIntent().getStringExtra("PARAM1"));
        postParam.put("ACADEMICYEAR", getIntent().getStringExtra("PARAM2"));
        return postParam;
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String rows)
    {
        ArrayList<PostModel> list = new ArrayList<>();
        for (HolidayModel model : new Gson().fromJson(rows, HolidayModel[].class))
        {
            // The holiday's date is the title and its day name the description; the second and
            // fourth slots are null.
            list.add(new PostModel(model.getDate(), null, model.getDayName(), null));
        }
        return new PostListAdapter(context, list);
    }
}
