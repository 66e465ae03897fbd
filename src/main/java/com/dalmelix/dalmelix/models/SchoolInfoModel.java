/*
 * Gson fills the school's phone, e-mail and website from the keys Contact, Email_ID and WebSite.
 * There are no setters, and a key absent from the reply leaves its getter returning null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The school's contact details.
 */
public class SchoolInfoModel {

    @SerializedName("Contact")
    @Expose
    private String Contact;
    @SerializedName("Email_ID")
    @Expose
    private String Email_ID;
    @SerializedName("WebSite")
    @Expose
    private String WebSite;

    public String getContact() {
        return Contact;
    }

    public String getEmail_ID() {
        return Email_ID;
    }

    public String getWebSite() {
        return WebSite;
    }
}
