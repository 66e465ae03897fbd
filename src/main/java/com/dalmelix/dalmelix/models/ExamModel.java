/*
 * Describes one exam entry that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel writes the six String fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so a round trip
 * restores every field. Adding a field means adding it to both methods at the same position.
 */
package com.dalmelix.dalmelix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamModel implements Parcelable {

    @SerializedName("CEGS_IdNo")
    @Expose
    private String cEGSIdNo;
    @SerializedName("S_GS_idno")
    @Expose
    private String sGSIdno;
    @SerializedName("S_GS_StandardCode")
    @Expose
    private String sGSStandardCode;
    @SerializedName("ES_IdNo")
    @Expose
    private String eSIdNo;
    @SerializedName("ES_ExamName")
    @Expose
    private String eSExamName;
    @SerializedName("Status")
    @Expose
    private String Status;

    /**
     * Strings are read by position, so swapping any two lines here or in writeToParcel would put
     * values into the wrong fields with no error.
     */
    protected ExamModel(Parcel in) {
        cEGSIdNo = in.readString();
        sGSIdno = in.readString();
        sGSStandardCode = in.readString();
        eSIdNo = in.readString();
        eSExamName = in.readString();
        Status = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel; newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<ExamModel> CREATOR = new Creator<ExamModel>() {
        @Override
        public ExamModel createFromParcel(Parcel in) {
            return new ExamModel(in);
        }

        @Override
        public ExamModel[] newArray(int size) {
            return new ExamModel[size];
        }
    };

    public String getCEGSIdNo() {
        return cEGSIdNo;
    }

    public void setCEGSIdNo(String cEGSIdNo) {
        this.cEGSIdNo = cEGSIdNo;
    }

    public String getSGSIdno() {
        return sGSIdno;
    }

    public void setSGSIdno(String sGSIdno) {
        this.sGSIdno = sGSIdno;
    }

    public String getSGSStandardCode() {
        return sGSStandardCode;
    }

    public void setSGSStandardCode(String sGSStandardCode) {
        this.sGSStandardCode = sGSStandardCode;
    }

    public String getESIdNo() {
        return eSIdNo;
    }

    public void setESIdNo(String eSIdNo) {
        this.eSIdNo = eSIdNo;
    }

    public String getESExamName() {
        return eSExamName;
    }

    public void setESExamName(String eSExamName) {
        this.eSExamName = eSExamName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cEGSIdNo);
        parcel.writeString(sGSIdno);
        parcel.writeString(sGSStandardCode);
        parcel.writeString(eSIdNo);
        parcel.writeString(eSExamName);
        parcel.writeString(Status);
    }
}
