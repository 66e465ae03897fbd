/*
 * Holds one table row in plain mutable fields with no Gson mapping, so it is filled by setter
 * calls rather than parsed. The row is a subject followed by up to ten exam columns, and each
 * column N is a triple of examN, markN and maxMarkN kept as text. The columns are independent, so
 * a column that is never set leaves its three fields null. Columns 1 to 5 have setters and
 * getters, while columns 6 to 10 have setters only, so a caller can read back at most the first
 * five.
 */
package com.dalmelix.dalmelix.models;

/**
 * A row of the term-wise mark table that TermWiseMarkActivity builds: a subject and, per exam
 * column N, the exam code, the mark scored and the maximum mark. An exam without this row's exam
 * type gets exam code "0" and no marks.
 */
public class ProgressReportCustomModel {

    /**
     * The subject shown in the row's first cell; it stays null until setSubject is called.
     */
    private String subject;
    /**
     * Each of these lines is one column's triple. Setting examN without markN and maxMarkN leaves
     * those two null, and any reader must handle that.
     */
    private String exam1, mark1, maxMark1;
    private String exam2, mark2, maxMark2;
    private String exam3, mark3, maxMark3;
    private String exam4, mark4, maxMark4;
    private String exam5, mark5, maxMark5;
    private String exam6, mark6, maxMark6;
    private String exam7, mark7, maxMark7;
    private String exam8, mark8, maxMark8;
    private String exam9, mark9, maxMark9;
    /**
     * Column 10 is the last; an eleventh exam has no field to go into.
     */
    private String exam10, mark10, maxMark10;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Setters and getters pair up by index: setExam1, setMark1 and setMaxMark1 together fill the
     * first column, and getExam1, getMark1 and getMaxMark1 read it back.
     */
    public void setExam1(String exam1) {
        this.exam1 = exam1;
    }

    public String getExam1() {
        return exam1;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public String getMark1() {
        return mark1;
    }

    public void setMaxMark1(String maxMark1) {
        this.maxMark1 = maxMark1;
    }

    public String getMaxMark1() {
        return maxMark1;
    }

    public void setExam2(String exam2) {
        this.exam2 = exam2;
    }

    public String getExam2() {
        return exam2;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }

    public String getMark2() {
        return mark2;
    }

    public void setMaxMark2(String maxMark2) {
        this.maxMark2 = maxMark2;
    }

    public String getMaxMark2() {
        return maxMark2;
    }

    public void setExam3(String exam3) {
        this.exam3 = exam3;
    }

    public String getExam3() {
        return exam3;
    }

    public void setMark3(String mark3) {
        this.mark3 = mark3;
    }

    public String getMark3() {
        return mark3;
    }

    public void setMaxMark3(String maxMark3) {
        this.maxMark3 = maxMark3;
    }

    public String getMaxMark3() {
        return maxMark3;
    }

    public void setExam4(String exam4) {
        this.exam4 = exam4;
    }

    public String getExam4() {
        return exam4;
    }

    public void setMark4(String mark4) {
        this.mark4 = mark4;
    }

    public String getMark4() {
        return mark4;
    }

    public void setMaxMark4(String maxMark4) {
        this.maxMark4 = maxMark4;
    }

    public String getMaxMark4() {
        return maxMark4;
    }

    public void setExam5(String exam5) {
        this.exam5 = exam5;
    }

    public String getExam5() {
        return exam5;
    }

    public void setMark5(String mark5) {
        this.mark5 = mark5;
    }

    public String getMark5() {
        return mark5;
    }

    public void setMaxMark5(String maxMark5) {
        this.maxMark5 = maxMark5;
    }

    public String getMaxMark5() {
        return maxMark5;
    }

    /**
     * From column 6 onward only setters exist, so the values stored here cannot be read back
     * through this class.
     */
    public void setExam6(String exam6) {
        this.exam6 = exam6;
    }

    public void setMark6(String mark6) {
        this.mark6 = mark6;
    }

    public void setMaxMark6(String maxMark6) {
        this.maxMark6 = maxMark6;
    }

    public void setExam7(String exam7) {
        this.exam7 = exam7;
    }

    public void setMark7(String mark7) {
        this.mark7 = mark7;
    }

    public void setMaxMark7(String maxMark7) {
        this.maxMark7 = maxMark7;
    }

    public void setExam8(String exam8) {
        this.exam8 = exam8;
    }

    public void setMark8(String mark8) {
        this.mark8 = mark8;
    }

    public void setMaxMark8(String maxMark8) {
        this.maxMark8 = maxMark8;
    }

    public void setExam9(String exam9) {
        this.exam9 = exam9;
    }

    public void setMark9(String mark9) {
        this.mark9 = mark9;
    }

    public void setMaxMark9(String maxMark9) {
        this.maxMark9 = maxMark9;
    }

    public void setExam10(String exam10) {
        this.exam10 = exam10;
    }

    public void setMark10(String mark10) {
        this.mark10 = mark10;
    }

    public void setMaxMark10(String maxMark10) {
        this.maxMark10 = maxMark10;
    }
}
