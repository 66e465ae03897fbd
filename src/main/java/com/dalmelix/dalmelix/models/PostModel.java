package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of the plain list screens (news, class activity, videos, live classes, online exams,
 * uploads), and what the other list screens map their rows to. Link is empty when the row opens
 * nothing.
 */
public class PostModel {

    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("Date")
    @Expose
    private String Date;

    @SerializedName("Description")
    @Expose
    private String Description;

    @SerializedName("Link")
    @Expose
    private String Link;

    public PostModel(String Title, String Date, String Description, String Link) {
        this.Title = Title;
        this.Date = Date;
        this.Description = Description;
        this.Link = Link;
    }

    public String getTitle() {
        return Title;
    }

    public String getDate() {
        return Date;
    }

    public String getDescription() {
        return Description;
    }

    public String getLink() {
        return Link;
    }
}
