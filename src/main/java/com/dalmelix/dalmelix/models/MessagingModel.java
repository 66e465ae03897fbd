/*
 * Holds one message as Gson parses it, with every field kept as text. Only Status can change after
 * parsing: setStatus lets a screen update the row in place without reloading the list.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A message from the school to the parent; Date is MM/dd/yyyy, Status "New" until read.
 */
public class MessagingModel {

    @SerializedName("MB_IdNo")
    @Expose
    private String MB_IdNo;
    @SerializedName("Subject")
    @Expose
    private String Subject;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Date")
    @Expose
    private String Date;
    @SerializedName("US_StaffName")
    @Expose
    private String US_StaffName;
    @SerializedName("Status")
    @Expose
    private String Status;

    /**
     * Returns the MB_IdNo field; the getter's name differs from the field and key, so search for
     * both when tracing its use.
     */
    public String getMBID() {
        return MB_IdNo;
    }

    public String getSubject() {
        return Subject;
    }

    public String getMessage() {
        return Message;
    }

    public String getDate() {
        return Date;
    }

    public String getUS_StaffName() {
        return US_StaffName;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Changes only this in-memory copy; nothing in this class sends the new status to the server.
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }
}
