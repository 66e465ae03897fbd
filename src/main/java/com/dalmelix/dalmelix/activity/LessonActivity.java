/*
 * Shows a student's lesson notes as a list of posts. The lesson service is named by the request
 * URL, and getAdapter turns the rows it gets back into post models, one per lesson: the subject is
 * the title, the date range the subtitle, and the period, notes and any extra details the body.
 */
package com.dalmelix.dalmelix.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.adapters.PostListAdapter;
import com.dalmelix.dalmelix.models.LessonModel;
import com.dalmelix.dalmelix.models.PostModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.dalmelix.dalmelix.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/*******************************************
 * The lesson notes (NOTES tile) of the student at PARAM1: subject, from - to, period, notes and
 * details.
 ********************************************/
public class LessonActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Notes";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.LESSON_URL + "LOAD_LESSONS";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String rows)
    {
        ArrayList<PostModel> list = new ArrayList<>();
        // Gson maps the JSON array text straight to an array of LessonModel, so each element of
        // rows becomes one post in the same order.
        for (LessonModel model : new Gson().fromJson(rows, LessonModel[].class))
        {
            String description = "Period: " + model.getPeroid() + "\n" + model.getLD_Notes();
            // Extra details go on a third line only when they are present, so a lesson without
            // them adds no blank line.
            if (!Utils.isEmpty(model.getLD_AddtionalDetails()))
            {
                description += "\n" + model.getLD_AddtionalDetails();
            }
            // A lesson running from "01 Jan" to "05 Jan" gets the subtitle "01 Jan - 05 Jan"; the
            // fourth argument is left null for every post.
            list.add(new PostModel(model.getSubjectName(),
                    model.getLD_FromDate() + " - " + model.getLD_ToDate(), description, null));
        }
        return new PostListAdapter(context, list);
    }
}
