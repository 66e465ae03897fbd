/*
 * Gson fills the four fields from the JSON keys named in @SerializedName. With no setters, a point
 * cannot change after parsing, and any key absent from the reply yields null from its getter.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bus point offered for registration, parsed by Gson.
 */
public class BusPointModel {

    @SerializedName("BP_IdNo")
    @Expose
    private String bPIdNo;
    @SerializedName("Route")
    @Expose
    private String route;
    @SerializedName("Point")
    @Expose
    private String point;
    @SerializedName("Type")
    @Expose
    private String type;

    public String getBPIdNo() {
        return bPIdNo;
    }

    public String getRoute() {
        return route;
    }

    public String getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }
}
