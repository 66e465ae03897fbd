/*
 * Uses the shared list screen for canteen purchases but replaces its adapter. Each purchase is
 * turned into a PostModel so that PostListAdapter can show it.
 */
package com.dalmelix.dalmelix.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelix.dalmelix.adapters.PostListAdapter;
import com.dalmelix.dalmelix.models.CanteenPurchaseModel;
import com.dalmelix.dalmelix.models.PostModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.google.gson.Gson;

import java.util.ArrayList;

/*******************************************
 * The canteen purchases of the student at PARAM1: item, invoice no and date, quantity, rate and
 * total.
 ********************************************/
public class CanteenActivity extends BaseListActivity
{
    @Override
    protected String getScreenTitle()
    {
        return "Canteen";
    }

    @Override
    protected String getRequestUrl()
    {
        return ServiceConstants.CANTEEN_URL + "LOAD_CANTEEN_PURCHASE";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String rows)
    {
        ArrayList<PostModel> list = new ArrayList<>();
        for (CanteenPurchaseModel model : new Gson().fromJson(rows, CanteenPurchaseModel[].class))
        {
            // The title is the item name. The date slot holds the invoice number and date, and the
            // description holds quantity, rate and total; the link is null. For example, quantity
            // 2, rate 10 and total 20 read "Quantity: 2   Rate: 10   Total: 20".
            list.add(new PostModel(model.getSID_ItemName(),
                    "Invoice " + model.getSID_InvoiceNo() + ", " + model.getSID_InvoiceDate(),
                    "Quantity: " + model.getSID_Quantity() + "   Rate: " + model.getSID_Rate()
                            + "   Total: " + model.getSID_TotalAmount(),
                    null));
        }
        return new PostListAdapter(context, list);
    }
}
