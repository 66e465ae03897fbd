package com.dalmelix.dalmelix.activity;

import com.dalmelix.dalmelix.utils.ServiceConstants;

/**
 * Bus fee terms: the fee terms screen with the bus requests.
 */
public class BusTermActivity extends FeesMainActivity {

    @Override
    protected String getScreenTitle() {
        return "BUS FEES";
    }

    @Override
    protected String getRequestUrl() {
        return ServiceConstants.BUS_URL + "LOAD_BUS_FEE_TERMS";
    }

    @Override
    protected String getDetailsUrl() {
        return ServiceConstants.BUS_URL + "LOAD_BUS_FEE_DETAILS";
    }
}
