package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An exam term of the student's academic year.
 */
public class TermModel {

    @SerializedName("TermName")
    @Expose
    private String TermName;

    public String getTermName() {
        return TermName;
    }
}
