/*
 * Uses the shared list screen for downloads. Each row becomes a PostModel, with the file path in
 * its link slot.
 */
package com.dalmelix.dalmelix.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.adapters.PostListAdapter;
import com.dalmelix.dalmelix.models.DownloadModel;
import com.dalmelix.dalmelix.models.PostModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.google.gson.Gson;

import java.util.ArrayList;

/*******************************************
 * The downloads of the student at PARAM1: title and description; a tap opens the file.
 ********************************************/
public class DownloadsActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Downloads";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.DOWNLOAD_URL + "LOAD_DOWNLOADS";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String rows)
    {
        ArrayList<PostModel> list = new ArrayList<>();
        for (DownloadModel model : new Gson().fromJson(rows, DownloadModel[].class))
        {
            // The date slot is null, and the file path goes in the fourth slot, the same slot the
            // default rows fill from Link.
            list.add(new PostModel(model.getTITLE(), null, model.getDES(), model.getFILEPATH()));
        }
        return new PostListAdapter(context, list);
    }
}
