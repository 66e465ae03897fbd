/*
 * Represents one subject's mark for one exam type, filled by Gson from JSON keys such as
 * ME_MarksScored and ESS_MaxMark. The scored, maximum, minimum and top marks are all Strings, so
 * comparing a score with its minimum, or against TopMark, needs parsing by the caller. The field
 * names differ from the JSON keys, so only the @SerializedName values tie this class to the
 * server.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamMarkModel {

    @SerializedName("ME_IdNo")
    @Expose
    private String mEIdNo;
    /**
     * This field keeps the underscore from its key, and its accessors are getsSS_SubCode and
     * setsSS_SubCode with a lower-case s, unlike the other getters. Callers must use those exact
     * names.
     */
    @SerializedName("SS_SubCode")
    @Expose
    private String sSS_SubCode;
    @SerializedName("SS_SubName")
    @Expose
    private String sSSubName;
    @SerializedName("ET_ExamTypeCode")
    @Expose
    private String eTExamTypeCode;
    @SerializedName("ET_ExamTypeDescription")
    @Expose
    private String eTExamTypeDescription;
    /**
     * The maximum and minimum marks arrive as separate strings. Nothing here keeps the minimum at
     * or below the maximum, or the scored mark inside that range.
     */
    @SerializedName("ESS_MaxMark")
    @Expose
    private String eSSMaxMark;
    @SerializedName("ESS_MinMark")
    @Expose
    private String eSSMinMark;
    @SerializedName("ME_MarksScored")
    @Expose
    private String mEMarksScored;
    @SerializedName("ME_Grade")
    @Expose
    private String mEGrade;
    @SerializedName("TopMark")
    @Expose
    private String TopMark;

    public String getMEIdNo() {
        return mEIdNo;
    }

    public void setMEIdNo(String mEIdNo) {
        this.mEIdNo = mEIdNo;
    }

    public String getsSS_SubCode() {
        return sSS_SubCode;
    }

    public void setsSS_SubCode(String sSS_SubCode) {
        this.sSS_SubCode = sSS_SubCode;
    }

    public String getSSSubName() {
        return sSSubName;
    }

    public void setSSSubName(String sSSubName) {
        this.sSSubName = sSSubName;
    }

    public String getETExamTypeCode() {
        return eTExamTypeCode;
    }

    public void setETExamTypeCode(String eTExamTypeCode) {
        this.eTExamTypeCode = eTExamTypeCode;
    }

    public String getETExamTypeDescription() {
        return eTExamTypeDescription;
    }

    public void setETExamTypeDescription(String eTExamTypeDescription) {
        this.eTExamTypeDescription = eTExamTypeDescription;
    }

    public String getESSMaxMark() {
        return eSSMaxMark;
    }

    public void setESSMaxMark(String eSSMaxMark) {
        this.eSSMaxMark = eSSMaxMark;
    }

    public String getESSMinMark() {
        return eSSMinMark;
    }

    public void setESSMinMark(String eSSMinMark) {
        this.eSSMinMark = eSSMinMark;
    }

    public String getMEMarksScored() {
        return mEMarksScored;
    }

    public void setMEMarksScored(String mEMarksScored) {
        this.mEMarksScored = mEMarksScored;
    }

    public String getMEGrade() {
        return mEGrade;
    }

    public void setMEGrade(String mEGrade) {
        this.mEGrade = mEGrade;
    }

    public String getTopMark() {
        return TopMark;
    }

    public void setTopMark(String TopMark) {
        this.TopMark = TopMark;
    }
}
