package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/**
 * Bus fee receipts: the paid fees screen with the bus request.
 */
public class BusFeesPaidListActivity extends FeesPaidListActivity {

    @Override
    protected String getTitleText() {
        return "BUS RECEIPTS";
    }

    @Override
    protected String getListUrl() {
        return ServiceConstants.BUS_URL + "LOAD_BUS_PAID_FEES";
    }
}
