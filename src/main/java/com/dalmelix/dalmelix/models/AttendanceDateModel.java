package com.dalmelix.dalmelix.models;

/**
 * A day of the shown month and its attendance status (P, A, LP, H, FN, AN or SESSION), built by
 * AttendanceActivity for the calendar.
 */
public class AttendanceDateModel {

    private String day;
    private String status;

    public AttendanceDateModel(String day, String status) {
        this.day = day;
        this.status = status;
    }

    public String getDay() {
        return day;
    }

    public String getStatus() {
        return status;
    }
}
