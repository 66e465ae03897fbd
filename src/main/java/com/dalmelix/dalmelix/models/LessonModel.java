/*
 * Carries one lesson record filled by Gson from JSON: its id, from and to dates, period, notes,
 * additional details, standard and subject name, all as Strings, with null for any absent key. The
 * class only stores and returns these values; no date-range check or formatting happens here.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LessonModel {

    @SerializedName("LD_IdNo")
    @Expose
    private String LD_IdNo;
    @SerializedName("LD_FromDate")
    @Expose
    private String LD_FromDate;
    @SerializedName("LD_ToDate")
    @Expose
    private String LD_ToDate;
    @SerializedName("Peroid")
    @Expose
    private String Peroid;
    @SerializedName("LD_Notes")
    @Expose
    private String LD_Notes;
    /**
     * LD_AddtionalDetails likewise keeps the server's spelling; changing the key text here would
     * stop Gson from filling this field.
     */
    @SerializedName("LD_AddtionalDetails")
    @Expose
    private String LD_AddtionalDetails;
    @SerializedName("STD")
    @Expose
    private String STD;
    @SerializedName("SubjectName")
    @Expose
    private String SubjectName;

    public String getLD_IdNo() {
        return LD_IdNo;
    }

    public void setLD_IdNo(String LD_IdNo) {
        this.LD_IdNo = LD_IdNo;
    }

    public String getLD_FromDate() {
        return LD_FromDate;
    }

    public void setLD_FromDate(String LD_FromDate) {
        this.LD_FromDate = LD_FromDate;
    }

    public String getLD_ToDate() {
        return LD_ToDate;
    }

    public void setLD_ToDate(String LD_ToDate) {
        this.LD_ToDate = LD_ToDate;
    }

    public String getPeroid() {
        return Peroid;
    }

    public void setPeroid(String Peroid) {
        this.Peroid = Peroid;
    }

    public String getLD_Notes() {
        return LD_Notes;
    }

    public void setLD_Notes(String LD_Notes) {
        this.LD_Notes = LD_Notes;
    }

    public String getLD_AddtionalDetails() {
        return LD_AddtionalDetails;
    }

    public void setLD_AddtionalDetails(String LD_AddtionalDetails) {
        this.LD_AddtionalDetails = LD_AddtionalDetails;
    }

    public String getSTD() {
        return STD;
    }

    public void setSTD(String STD) {
        this.STD = STD;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }
}
