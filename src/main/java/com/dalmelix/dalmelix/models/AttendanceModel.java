/*
 * Holds one month's attendance reply as Gson fills it: each field is bound by its SerializedName
 * to a key of the reply JSON and read through a matching getter. There are no setters, so values
 * come only from deserialisation, and a key absent from the reply leaves its field null. Every
 * value, counts included, is a String, so callers must parse numbers themselves.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A month's attendance: counts, and the days of each kind as comma-separated day numbers.
 */
public class AttendanceModel {

    /**
     * Counts and day lists come in pairs, e.g. PresentDaysCount with Presentdates and NoAbsentDays
     * with AbsentDate. The key strings must match the reply's spelling and case exactly, because
     * Gson compares them as written.
     */
    @SerializedName("TotNoWorkingDays")
    @Expose
    private String TotNoWorkingDays;
    @SerializedName("PresentDaysCount")
    @Expose
    private String PresentDaysCount;
    @SerializedName("Presentdates")
    @Expose
    private String Presentdates;
    @SerializedName("NoAbsentDays")
    @Expose
    private String NoAbsentDays;
    @SerializedName("AbsentDate")
    @Expose
    private String AbsentDate;
    @SerializedName("NoLatePresentDays")
    @Expose
    private String NoLatePresentDays;
    @SerializedName("LatePresentdates")
    @Expose
    private String LatePresentdates;
    @SerializedName("HoliDaysCount")
    @Expose
    private String HoliDaysCount;
    @SerializedName("HoliDays")
    @Expose
    private String HoliDays;
    @SerializedName("HalfDays")
    @Expose
    private String HalfDays;
    @SerializedName("ForeNoondates")
    @Expose
    private String ForeNoondates;
    @SerializedName("AfterNoondates")
    @Expose
    private String AfterNoondates;
    @SerializedName("SessionAttendanceDaysCount")
    @Expose
    private String SessionAttendanceDaysCount;
    @SerializedName("SessionAttendanceDays")
    @Expose
    private String SessionAttendanceDays;

    /**
     * Getters return the raw strings, unparsed and possibly null; a count such as "20" stays text
     * until the caller converts it.
     */
    public String getTotNoWorkingDays() {
        return TotNoWorkingDays;
    }

    public String getPresentDaysCount() {
        return PresentDaysCount;
    }

    public String getPresentdates() {
        return Presentdates;
    }

    public String getNoAbsentDays() {
        return NoAbsentDays;
    }

    public String getAbsentDate() {
        return AbsentDate;
    }

    public String getNoLatePresentDays() {
        return NoLatePresentDays;
    }

    public String geLatePresentdates() {
        return LatePresentdates;
    }

    public String getHoliDaysCount() {
        return HoliDaysCount;
    }

    public String getHoliDays() {
        return HoliDays;
    }

    public String getHalfDays() {
        return HalfDays;
    }

    public String getForeNoondates() {
        return ForeNoondates;
    }

    public String getAfterNoondates() {
        return AfterNoondates;
    }

    public String getSessionAttendanceDaysCount() {
        return SessionAttendanceDaysCount;
    }

    public String getSessionAttendanceDays() {
        return SessionAttendanceDays;
    }
}
