/*
 * Lists a student's fee terms and opens the tapped term's details. funcParseRows keeps the parsed
 * terms in feeTerms in the same order as the row texts. The row click passes that term and
 * getDetailsUrl to TermFeesActivity, so a subclass that replaces both URLs reuses the whole flow.
 */
package com.dalmelix.dalmelix.activity;

import android.content.Intent;

import com.dalmelix.dalmelix.adapters.FeesRowAdapter;
import com.dalmelix.dalmelix.models.FeesTermModel;
import com.dalmelix.dalmelix.utils.ServiceConstants;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fee terms of the student (the FEE tile). A term opens its fee heads in TermFeesActivity.
 */
public class FeesMainActivity extends FeesListBaseActivity {

    private ArrayList<FeesTermModel> feeTerms;

    @Override
    protected String getScreenTitle() {
        return "FEES";
    }

    @Override
    protected String getRequestUrl() {
        return ServiceConstants.FEES_URL + "LOAD_FEE_TERMS";
    }

    /** The request TermFeesActivity makes for the chosen term's fee heads. */
    protected String getDetailsUrl() {
        return ServiceConstants.FEES_URL + "LOAD_FEE_DETAILS";
    }

    @Override
    protected ArrayList<String[]> funcParseRows(JSONArray rows) throws JSONException {
        feeTerms = new ArrayList<>();
        ArrayList<String[]> texts = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            FeesTermModel term = new Gson().fromJson(rows.get(i).toString(), FeesTermModel.class);
            feeTerms.add(term);
            // The subtitle is the term's start and end joined by " - "; the value slot is left
            // empty.
            texts.add(new String[]{term.getOFFeeTermName(), term.getOFFeeTermFrom() + " - " + term.getOFFeeTermTo(), ""});
        }
        return texts;
    }

    @Override
    protected FeesRowAdapter.OnRowClick getRowClick() {
        return new FeesRowAdapter.OnRowClick() {
            @Override
            public void onRowClick(int row) {
                Intent intent = new Intent(activity, TermFeesActivity.class);
                // position is the student index that FeesListBaseActivity read from PARAM1, so the
                // details screen looks up the same student.
                intent.putExtra("PARAM1", position);
                intent.putExtra("PARAM2", feeTerms.get(row));
                intent.putExtra("PARAM3", getDetailsUrl());
                startActivity(intent);
            }
        };
    }
}
