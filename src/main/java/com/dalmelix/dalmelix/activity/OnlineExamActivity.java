package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/*******************************************
 * The online exams of the student at PARAM1; a tap opens the exam's link.
 ********************************************/
public class OnlineExamActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Online Exam";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.ONLINE_EXAM_URL + "LOAD_ONLINE_EXAMS";
    }
}
