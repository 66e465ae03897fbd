/*
 * Holds one subject's row of marks split across exactly three exam-type slots, parsed by Gson from
 * the keys Type1 to Type3 and TypeMax1 to TypeMax3. Each TypeN value pairs with the TypeMaxN of
 * the same index. TotalScored, TotalMark and Grade arrive ready-made from the server rather than
 * being summed here. All values are Strings, and any missing key leaves its field null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamTypewiseMarkModel {

    @SerializedName("SubName")
    @Expose
    private String SubName;
    @SerializedName("SubCode")
    @Expose
    private String SubCode;
    /**
     * The slots are fixed at three; a Type4 key in the JSON would be ignored by Gson because no
     * field carries it.
     */
    @SerializedName("Type1")
    @Expose
    private String Type1;
    @SerializedName("TypeMax1")
    @Expose
    private String TypeMax1;
    @SerializedName("Type2")
    @Expose
    private String Type2;
    @SerializedName("TypeMax2")
    @Expose
    private String TypeMax2;
    @SerializedName("Type3")
    @Expose
    private String Type3;
    @SerializedName("TypeMax3")
    @Expose
    private String TypeMax3;
    @SerializedName("TotalScored")
    @Expose
    private String TotalScored;
    @SerializedName("TotalMark")
    @Expose
    private String TotalMark;
    @SerializedName("Grade")
    @Expose
    private String Grade;

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String SubName) {
        this.SubName = SubName;
    }

    /**
     * The getter and setter for SubCode are named getsSubCode and setsSubCode, with a lower-case s
     * that the field lacks; callers must use those names.
     */
    public String getsSubCode() {
        return SubCode;
    }

    public void setsSubCode(String SubCode) {
        this.SubCode = SubCode;
    }

    public String getType1() {
        return Type1;
    }

    public void setType1(String Type1) {
        this.Type1 = Type1;
    }

    public String getTypeMax1() {
        return TypeMax1;
    }

    public void setTypeMax1(String TypeMax1) {
        this.TypeMax1 = TypeMax1;
    }

    public String getType2() {
        return Type2;
    }

    public void setType2(String Type2) {
        this.Type2 = Type2;
    }

    public String getTypeMax2() {
        return TypeMax2;
    }

    public void setTypeMax2(String TypeMax2) {
        this.TypeMax2 = TypeMax2;
    }

    public String getType3() {
        return Type3;
    }

    public void setType3(String Type3) {
        this.Type3 = Type3;
    }

    public String getTypeMax3() {
        return TypeMax3;
    }

    public void setTypeMax3(String TypeMax3) {
        this.TypeMax3 = TypeMax3;
    }

    public String getTotalScored() {
        return TotalScored;
    }

    public void setTotalScored(String TotalScored) {
        this.TotalScored = TotalScored;
    }

    public String getTotalMark() {
        return TotalMark;
    }

    public void setTotalMark(String TotalMark) {
        this.TotalMark = TotalMark;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }


}
