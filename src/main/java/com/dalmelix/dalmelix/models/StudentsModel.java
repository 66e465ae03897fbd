/*
 * Holds everything the sign-in reply gives for one student, as Gson parses it. That covers the
 * student's identity and class (the OS fields), the photo path, the version and update fields, the
 * ids, the menu list and app settings as single strings, and the school's web service user and
 * password. StudentListResponse builds one of these per element of the saved reply's result array,
 * in order, and finds a student by getOSIdNo. Every field is text with no setters, so a missing
 * key leaves its getter returning null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student of the parent's sign-in reply (LOAD_STUDENTDETAILSFORREG), filled by Gson, with the school's
 * credentials, menu tiles and app settings that the home screen applies.
 */
public class StudentsModel {

    /**
     * StudentListResponse.getPosition compares this value with equals and skips a null one. A
     * student without OSIdNo is therefore never matched, and the lookup falls back to index 0.
     */
    @SerializedName("OSIdNo")
    @Expose
    private String OSIdNo;
    @SerializedName("OSSDName")
    @Expose
    private String OSSDName;
    @SerializedName("OSSDAdminNo")
    @Expose
    private String OSSDAdminNo;
    @SerializedName("OSSDSex")
    @Expose
    private String OSSDSex;
    @SerializedName("OSSDAcadYear")
    @Expose
    private String OSSDAcadYear;
    @SerializedName("OSGSStandard")
    @Expose
    private String OSGSStandard;
    @SerializedName("OSGSDivision")
    @Expose
    private String OSGSDivision;
    @SerializedName("FilePath")
    @Expose
    private String FilePath;
    @SerializedName("VerCode")
    @Expose
    private String VerCode;
    @SerializedName("LatestVer")
    @Expose
    private String LatestVer;
    @SerializedName("UpdateMsg")
    @Expose
    private String UpdateMsg;
    @SerializedName("M_IdNo")
    @Expose
    private String M_IdNo;
    @SerializedName("MS_IdNo")
    @Expose
    private String MS_IdNo;
    /**
     * MenuList and APP_SETTINGS each arrive as one string; any structure inside them is left for
     * the caller to parse.
     */
    @SerializedName("MenuList")
    @Expose
    private String MenuList;
    @SerializedName("APP_SETTINGS")
    @Expose
    private String APP_SETTINGS;
    @SerializedName("WebSite")
    @Expose
    private String WebSite;
    @SerializedName("HomeMessage")
    @Expose
    private String HomeMessage;
    /**
     * The school's web service credentials for this student; they are also present in the saved
     * list_response text that this object is parsed from.
     */
    @SerializedName("SchoolUserID")
    @Expose
    private String SchoolUserID;
    @SerializedName("SchoolPSWD")
    @Expose
    private String SchoolPSWD;

    public String getOSIdNo() {
        return OSIdNo;
    }

    public String getOSSDName() {
        return OSSDName;
    }

    public String getOSSDAdminNo() {
        return OSSDAdminNo;
    }

    public String getOSSDSex() {
        return OSSDSex;
    }

    public String getOSSDAcadYear() {
        return OSSDAcadYear;
    }

    public String getOSGSStandard() {
        return OSGSStandard;
    }

    public String getOSGSDivision() {
        return OSGSDivision;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getVerCode() {
        return VerCode;
    }

    public String getLatestVer() {
        return LatestVer;
    }

    public String getUpdateMsg() {
        return UpdateMsg;
    }

    public String getM_IdNo() {
        return M_IdNo;
    }

    public String getMS_IdNo() {
        return MS_IdNo;
    }

    public String getMenuList() {
        return MenuList;
    }

    public String getAPP_SETTINGS() {
        return APP_SETTINGS;
    }

    public String getWebSite() {
        return WebSite;
    }

    public String getHomeMessage() {
        return HomeMessage;
    }

    public String getSchoolUserID() {
        return SchoolUserID;
    }

    public String getSchoolPSWD() {
        return SchoolPSWD;
    }
}
