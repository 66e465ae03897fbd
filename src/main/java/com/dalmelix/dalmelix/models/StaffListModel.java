package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A staff member the parent can contact.
 */
public class StaffListModel {

    @SerializedName("US_StaffName")
    @Expose
    private String US_StaffName;

    public String getUS_StaffName() {
        return US_StaffName;
    }
}
