package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/*******************************************
 * The class videos of the student at PARAM1; a tap opens the video's link.
 ********************************************/
public class EClassActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "E-Class";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.VIDEO_STREAMING_URL + "LOAD_VIDEOS";
    }
}
