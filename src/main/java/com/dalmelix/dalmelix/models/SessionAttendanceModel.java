/*
 * One period's row as Gson parses it: its name, attendance status, subject text and start and end
 * times, all as strings. The times use a 12-hour pattern with an AM/PM marker, so a screen that
 * reformats them with Utils.parseDate must pass that pattern as fromPattern.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One session (period) of a day's session-wise attendance; the times are MM/dd/yyyy hh:mm:ss aa.
 */
public class SessionAttendanceModel {

    @SerializedName("SessionName")
    @Expose
    private String SessionName;
    @SerializedName("AttendanceStatus")
    @Expose
    private String AttendanceStatus;
    @SerializedName("SUBJECTS")
    @Expose
    private String SUBJECTS;
    @SerializedName("StartTime")
    @Expose
    private String StartTime;
    @SerializedName("EndTime")
    @Expose
    private String EndTime;

    public String getSessionName() {
        return SessionName;
    }

    public String getAttendanceStatus() {
        return AttendanceStatus;
    }

    public String getSUBJECTS() {
        return SUBJECTS;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }
}
