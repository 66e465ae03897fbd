/*
 * Sets up the shared list screen with a title and the class-activity request. Loading, parameters
 * and the default row adapter all come from BaseListActivity.
 */
package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/*******************************************
 * The class activities of the student at PARAM1.
 ********************************************/
public class ActivityDetailstActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Class Activity";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.ACTIVIY_URL + "LOAD_CLASS_ACTIVITY";
    }
}
