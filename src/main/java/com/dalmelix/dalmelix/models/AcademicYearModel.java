package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An academic year offered for a screen; YearStart and YearEnd come as yyyy-MM-dd and
 * DefaultAcadYear is "Yes" for the one to open.
 */
public class AcademicYearModel {

    @SerializedName("OSPTAcadYear")
    @Expose
    private String OSPTAcadYear;
    @SerializedName("DefaultAcadYear")
    @Expose
    private String DefaultAcadYear;
    @SerializedName("YearStart")
    @Expose
    private String YearStart;
    @SerializedName("YearEnd")
    @Expose
    private String YearEnd;

    public String getOSPTAcadYear() {
        return OSPTAcadYear;
    }

    public String getDefaultAcadYear() {
        return DefaultAcadYear;
    }

    public String getYearStart() {
        return YearStart;
    }

    public String getYearEnd() {
        return YearEnd;
    }
}
