/*
 * Lists the bills of paid fees by parsing each row into a FeesListModel and filling the three row
 * slots. No row click is set, so rows respond to no tap.
 */
package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.models.FeesListModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bills of the fees paid (the PAID FEES tile): bill no, date and total.
 */
public class FeesPaidListActivity extends FeesListBaseActivity {

    @Override
    protected String getScreenTitle() {
        return "PAID FEES";
    }

    @Override
    protected String getRequestUrl() {
        return ServiceConstants.FEES_URL + "LOAD_PAID_FEES";
    }

    @Override
    protected ArrayList<String[]> funcParseRows(JSONArray rows) throws JSONException {
        ArrayList<String[]> texts = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            FeesListModel bill = new Gson().fromJson(rows.get(i).toString(), FeesListModel.class);
            // For example, bill 45 shows "Bill No: 45" as its title, with the bill date and total
            // as subtitle and value.
            texts.add(new String[]{"Bill No: " + bill.getOFBillNo(), bill.getOFBillDate(), bill.getTotal()});
        }
        return texts;
    }
}
