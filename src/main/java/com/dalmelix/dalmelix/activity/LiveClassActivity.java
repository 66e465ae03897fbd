package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/*******************************************
 * The live classes of the student at PARAM1 on one day: PARAM3 ("dd MMM yyyy") when opened from
 * a notification (PARAM2 "notification"), else today. A tap opens the class's link.
 ********************************************/
public class LiveClassActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Live Class";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.LIVE_CLASS_URL + "LOAD_LIVE_CLASS";
    }

    @Override
    protected Map<String, String> getRequestParams()
    {
        String date = getIntent().getStringExtra("PARAM3");
        if (!"notification".equals(getIntent().getStringExtra("PARAM2")) || Utils.isEmpty(date))
        {
            date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        }
        Map<String, String> postParam = super.getRequestParams();
        postParam.put("Date", date);
        return postParam;
    }
}
