/*
 * Holds one fee head's figures as parsed by Gson: the head name, its amount, concession, fine and
 * total, plus a last date without fine and a URL, all kept as Strings. No arithmetic links these
 * values here, so totalfee is whatever the server sends, and callers must parse any amount before
 * using it as a number.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesDetailModel {
    @SerializedName("OF_FeeHeadname")
    @Expose
    private String oFFeeHeadname;
    @SerializedName("OF_FeeAmount")
    @Expose
    private String oFFeeAmount;
    @SerializedName("concessionamt")
    @Expose
    private String concessionamt;
    @SerializedName("fine")
    @Expose
    private String fine;
    @SerializedName("totalfee")
    @Expose
    private String totalfee;
    @SerializedName("LastDateWithoutFine")
    @Expose
    private String LastDateWithoutFine;
    /**
     * URL is stored as plain text; nothing in this class checks or opens it.
     */
    @SerializedName("URL")
    @Expose
    private String URL;

    public String getOFFeeHeadname() {
        return oFFeeHeadname;
    }

    public void setOFFeeHeadname(String oFFeeHeadname) {
        this.oFFeeHeadname = oFFeeHeadname;
    }

    public String getOFFeeAmount() {
        return oFFeeAmount;
    }

    public void setOFFeeAmount(String oFFeeAmount) {
        this.oFFeeAmount = oFFeeAmount;
    }

    public String getConcessionamt() {
        return concessionamt;
    }

    public void setConcessionamt(String concessionamt) {
        this.concessionamt = concessionamt;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getLastDateWithoutFine() {
        return LastDateWithoutFine;
    }

    public void setLastDateWithoutFine(String LastDateWithoutFine) {
        this.LastDateWithoutFine = LastDateWithoutFine;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
