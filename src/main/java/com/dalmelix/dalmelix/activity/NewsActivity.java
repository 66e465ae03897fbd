/*
 * Gives BaseListActivity the two things this screen adds to it: its title and the web service
 * method whose reply it requests.
 */
package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/*******************************************
 * The school's news for the student at PARAM1.
 ********************************************/
public class NewsActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "News";
    }

    @Override
    protected String getRequestUrl()
    {
        // Read at each call, so it follows the server last set through ServiceConstants.setServer
        // or setPages.
        return ServiceConstants.NEWS_URL + "LOAD_NEWS";
    }
}
