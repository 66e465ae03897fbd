/*
 * Describes one fee term, with its name, id, from and to values, default-term value and messages.
 * Gson fills it from JSON, and Android passes it between components as a Parcelable. writeToParcel
 * and the Parcel constructor, reached through CREATOR, move the ten String fields in one shared
 * order that differs from the declaration order: message goes eighth, before LastDateWithoutFine
 * and AdditionalMessage. Because a Parcel is read by position, both methods must keep that order
 * identical, and a new field must be added at the same place in each.
 */
package com.dalmelix.dalmelix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesTermModel implements Parcelable {

    @SerializedName("OF_FeeTermName")
    @Expose
    private String oFFeeTermName;
    @SerializedName("OF_FeeTermId")
    @Expose
    private String oFFeeTermId;
    @SerializedName("OF_FeeTermTo")
    @Expose
    private String oFFeeTermTo;
    @SerializedName("OF_FeeTermFrom")
    @Expose
    private String oFFeeTermFrom;
    @SerializedName("M_IdNo")
    @Expose
    private String mIdNo;
    @SerializedName("MS_Idno")
    @Expose
    private String mSIdno;
    /**
     * defaultTerm is a String, not a boolean, so callers compare whatever value the server sends
     * as text.
     */
    @SerializedName("DefaultTerm")
    @Expose
    private String defaultTerm;
    @SerializedName("LastDateWithoutFine")
    @Expose
    private String LastDateWithoutFine;
    @SerializedName("AdditionalMessage")
    @Expose
    private String AdditionalMessage;
    /**
     * This field is declared last but is read and written eighth in the parcel. Its place in the
     * field list does not matter; only the matching order in the constructor and writeToParcel
     * does.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Each string is read in the order writeToParcel wrote it; reading message after
     * LastDateWithoutFine instead would silently put values into the wrong fields.
     */
    protected FeesTermModel(Parcel in) {
        oFFeeTermName = in.readString();
        oFFeeTermId = in.readString();
        oFFeeTermTo = in.readString();
        oFFeeTermFrom = in.readString();
        mIdNo = in.readString();
        mSIdno = in.readString();
        defaultTerm = in.readString();
        message = in.readString();
        LastDateWithoutFine = in.readString();
        AdditionalMessage = in.readString();
    }

    public static final Creator<FeesTermModel> CREATOR = new Creator<FeesTermModel>() {
        @Override
        public FeesTermModel createFromParcel(Parcel in) {
            return new FeesTermModel(in);
        }

        @Override
        public FeesTermModel[] newArray(int size) {
            return new FeesTermModel[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOFFeeTermName() {
        return oFFeeTermName;
    }

    public void setOFFeeTermName(String oFFeeTermName) {
        this.oFFeeTermName = oFFeeTermName;
    }

    public String getOFFeeTermId() {
        return oFFeeTermId;
    }

    public void setOFFeeTermId(String oFFeeTermId) {
        this.oFFeeTermId = oFFeeTermId;
    }

    public String getOFFeeTermTo() {
        return oFFeeTermTo;
    }

    public void setOFFeeTermTo(String oFFeeTermTo) {
        this.oFFeeTermTo = oFFeeTermTo;
    }

    public String getOFFeeTermFrom() {
        return oFFeeTermFrom;
    }

    public void setOFFeeTermFrom(String oFFeeTermFrom) {
        this.oFFeeTermFrom = oFFeeTermFrom;
    }

    public String getMIdNo() {
        return mIdNo;
    }

    public void setMIdNo(String mIdNo) {
        this.mIdNo = mIdNo;
    }

    public String getMSIdno() {
        return mSIdno;
    }

    public void setMSIdno(String mSIdno) {
        this.mSIdno = mSIdno;
    }

    public String getDefaultTerm() {
        return defaultTerm;
    }

    public void setDefaultTerm(String defaultTerm) {
        this.defaultTerm = defaultTerm;
    }

    public String getLastDateWithoutFine() {
        return LastDateWithoutFine;
    }

    public void setLastDateWithoutFine(String LastDateWithoutFine) {
        this.LastDateWithoutFine = LastDateWithoutFine;
    }

    public String getAdditionalMessage() {
        return AdditionalMessage;
    }

    public void setAdditionalMessage(String AdditionalMessage) {
        this.AdditionalMessage = AdditionalMessage;
    }

    /**
     * Returns 0 since only strings are flattened and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Every field goes through writeString, which also accepts
     * null, so a term missing a key still comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(oFFeeTermName);
        parcel.writeString(oFFeeTermId);
        parcel.writeString(oFFeeTermTo);
        parcel.writeString(oFFeeTermFrom);
        parcel.writeString(mIdNo);
        parcel.writeString(mSIdno);
        parcel.writeString(defaultTerm);
        parcel.writeString(message);
        parcel.writeString(LastDateWithoutFine);
        parcel.writeString(AdditionalMessage);
    }
}
