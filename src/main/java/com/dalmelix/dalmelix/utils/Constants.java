package com.dalmelix.dalmelix.utils;

/**
 * The school's web service credentials, sent as "Userid" and "Password" with every request.
 * They are empty until a student is chosen; the screens then fill them from the saved
 * SCHOOL_USERID and SCHOOL_PSWD.
 */
public class Constants {
    public static String USER_ID = "";
    public static String USER_PASSWORD = "";
}
