package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/**
 * Bus fee receipts: the paid fees screen with the bus request.
 */
public class BusFeesPaidListActivity extends FeesPaidListActivity {

    @Override
    protected String getScreenTitle() {
        return "BUS RECEIPTS";
    }

    @Override
    protected String getRequestUrl() {
        return ServiceConstants.BUS_URL + "LOAD_BUS_PAID_FEES";
    }
}
