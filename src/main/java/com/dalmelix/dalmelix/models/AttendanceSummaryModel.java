/*
 * Carries one month's row of the attendance summary as Gson parses it. Every count arrives and
 * stays a string, so a caller doing arithmetic must parse it and must handle null, which a missing
 * key leaves behind.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One month of the attendance summary: its working, present and absent days.
 */
public class AttendanceSummaryModel {

    @SerializedName("Month")
    @Expose
    private String Month;
    @SerializedName("WorkingDays")
    @Expose
    private String WorkingDays;
    @SerializedName("PresentDays")
    @Expose
    private String PresentDays;
    @SerializedName("AbsentDays")
    @Expose
    private String AbsentDays;

    public String getMonth() {
        return Month;
    }

    public String getWorkingDays() {
        return WorkingDays;
    }

    public String getPresentDays() {
        return PresentDays;
    }

    public String getAbsentDays() {
        return AbsentDays;
    }
}
