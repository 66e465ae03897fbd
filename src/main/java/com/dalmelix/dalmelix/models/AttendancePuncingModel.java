/*
 * Holds one day's punch record as Gson reads it from the attendance reply: the working date, the
 * entry and exit times, the late and early amounts and a reason, all kept as text. The class has
 * no constructor or setters, so only Gson fills it, through reflection. A key missing from the
 * reply leaves its getter returning null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A punch-in/punch-out record of one day; Workingdate is MM/dd/yyyy, the times MM/dd/yyyy HH:mm:ss.
 */
public class AttendancePuncingModel {

    @SerializedName("Workingdate")
    @Expose
    private String Workingdate;
    @SerializedName("EntryTime")
    @Expose
    private String EntryTime;
    @SerializedName("ExitTime")
    @Expose
    private String ExitTime;
    /**
     * LateBy and Earlyby stay as the server sent them; nothing here parses them into a duration.
     */
    @SerializedName("LateBy")
    @Expose
    private String LateBy;
    @SerializedName("Earlyby")
    @Expose
    private String Earlyby;
    @SerializedName("Reason")
    @Expose
    private String Reason;

    public String getWorkingdate() {
        return Workingdate;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public String getExitTime() {
        return ExitTime;
    }

    public String getLateBy() {
        return LateBy;
    }

    public String getEarlyby() {
        return Earlyby;
    }

    public String getReason() {
        return Reason;
    }
}
