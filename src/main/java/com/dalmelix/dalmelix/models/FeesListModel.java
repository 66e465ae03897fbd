/*
 * Represents one fee bill from JSON: Gson copies the bill number, date and total into String
 * fields, and any absent key stays null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesListModel {

    @SerializedName("OF_BillNo")
    @Expose
    private String oFBillNo;
    @SerializedName("OF_BillDate")
    @Expose
    private String oFBillDate;
    @SerializedName("Total")
    @Expose
    private String total;

    public String getOFBillNo() {
        return oFBillNo;
    }

    public void setOFBillNo(String oFBillNo) {
        this.oFBillNo = oFBillNo;
    }

    public String getOFBillDate() {
        return oFBillDate;
    }

    public void setOFBillDate(String oFBillDate) {
        this.oFBillDate = oFBillDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
