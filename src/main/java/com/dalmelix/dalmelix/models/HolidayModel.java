/*
 * Holds one holiday entry parsed by Gson from JSON: an HSID, a date and a day name, each kept as
 * the String sent, so any date parsing or sorting is left to callers.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HolidayModel {

    @SerializedName("HSID")
    @Expose
    private String HSID;
    @SerializedName("Date")
    @Expose
    private String Date;
    @SerializedName("DayName")
    @Expose
    private String DayName;

    public String getHSID() {
        return HSID;
    }

    public void setHSID(String HSID) {
        this.HSID = HSID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String DayName) {
        this.DayName = DayName;
    }
}
