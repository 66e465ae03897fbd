/*
 * Carries one downloadable item's metadata parsed from JSON by Gson, which maps each key to a
 * String field that the getters and setters read back. Nothing here fetches a file: FILENAME and
 * FILEPATH are only stored text, and STATUS and ViewStatus hold whatever strings the server sends,
 * or null when a key is absent.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadModel {
    @SerializedName("TITLE")
    @Expose
    private String TITLE;
    @SerializedName("DES")
    @Expose
    private String DES;
    @SerializedName("FILENAME")
    @Expose
    private String FILENAME;
    @SerializedName("FILEPATH")
    @Expose
    private String FILEPATH;
    @SerializedName("DID")
    @Expose
    private String DID;
    @SerializedName("STATUS")
    @Expose
    private String STATUS;
    @SerializedName("FileType")
    @Expose
    private String FileType;
    @SerializedName("ViewStatus")
    @Expose
    private String ViewStatus;

    public String getDID() {
        return DID;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getDES() {
        return DES;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public String getFILENAME() {
        return FILENAME;
    }

    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
    }

    public String getFILEPATH() {
        return FILEPATH;
    }

    public void setFILEPATH(String FILEPATH) {
        this.FILEPATH = FILEPATH;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    public String getViewStatus() {
        return ViewStatus;
    }

    public void setViewStatus(String ViewStatus) {
        this.ViewStatus = ViewStatus;
    }
}
