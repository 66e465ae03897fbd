/*
 * One mark row as Gson parses it. It ties an exam (Exam_Id and ExamCode), a subject (Subject_Id
 * and SubName) and an exam type to the mark scored and the maximum mark. All values are text, and
 * a missing key gives null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mark of a term's progress report: an exam, a subject and an exam type.
 */
public class ProgressReportModel {

    @SerializedName("Exam_Id")
    @Expose
    private String Exam_Id;
    @SerializedName("ExamCode")
    @Expose
    private String ExamCode;
    @SerializedName("Subject_Id")
    @Expose
    private String Subject_Id;
    @SerializedName("SubName")
    @Expose
    private String SubName;
    @SerializedName("ExamTypeId")
    @Expose
    private String ExamTypeId;
    @SerializedName("MarksScored")
    @Expose
    private String MarksScored;
    @SerializedName("MaxMark")
    @Expose
    private String MaxMark;

    public String getExam_Id() {
        return Exam_Id;
    }

    public String getExamCode() {
        return ExamCode;
    }

    public String getSubject_Id() {
        return Subject_Id;
    }

    public String getSubName() {
        return SubName;
    }

    public String getExamTypeId() {
        return ExamTypeId;
    }

    /**
     * The mark stays as sent, e.g. "45.00"; Utils.getRemovedZero turns that into "45" and leaves
     * non-numeric text such as "AB" unchanged.
     */
    public String getMarksScored() {
        return MarksScored;
    }

    public String getMaxMark() {
        return MaxMark;
    }
}
