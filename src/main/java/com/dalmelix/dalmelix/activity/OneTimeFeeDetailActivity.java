package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

import java.util.HashMap;

/**
 * Fee heads of a one-time fee named by PARAM2, shown as TermFeesActivity shows a term's.
 */
public class OneTimeFeeDetailActivity extends TermFeesActivity {

    @Override
    protected void funcLoadFees() {
        String fee_name = getIntent().getStringExtra("PARAM2");
        funcSetHeader(fee_name, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("FeeName", fee_name);
        funcGetFeeDetails(ServiceConstants.FEES_URL + "LOAD_ONETIME_FEE_DETAILS", params);
    }
}
