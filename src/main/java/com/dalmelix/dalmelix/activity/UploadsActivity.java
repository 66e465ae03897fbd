package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/*******************************************
 * The uploads of the student at PARAM1; a tap opens the upload's link.
 ********************************************/
public class UploadsActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Uploads";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.UPLOADS_URL + "LOAD_UPLOADS";
    }
}
