package com.dalmelix.dalmelix.utils;

/**
 * The service pages of the school's web service, each one under the same server address.
 * A method is called as PAGE_URL + METHOD, e.g. GENERAL_URL + "LOAD_NEW_COUNT".
 */
public class ServiceConstants {
    /**
     * The server address; by default the stub school server on this machine.
     */
    public static String SERVER = "http://127.0.0.1:8085/";

    public static String BASE_URL;
    public static String BASE_RETURN_URL;
    public static String BASE_PAYMENT_URL;
    public static String BASE_NOTIFICATION_URL;
    public static String MESSAGE_URL;
    public static String ACTIVIY_URL;
    public static String DOWNLOAD_URL;
    public static String NEWS_URL;
    public static String GENERAL_URL;
    public static String PROFILE_URL;
    public static String ATTENDANCE_URL;
    public static String FEES_URL;
    public static String EXAMS_URL;
    public static String SUPPORT_URL;
    public static String CANTEEN_URL;
    public static String LESSON_URL;
    public static String LIVE_CLASS_URL;
    public static String VIDEO_STREAMING_URL;
    public static String ONLINE_EXAM_URL;
    public static String UPLOADS_URL;
    public static String BUS_URL;

    static {
        setServer(SERVER);
    }

    /**
     * Points every service page at the given server, e.g. "http://127.0.0.1:8085/" (ending in "/").
     */
    public static void setServer(String server) {
        SERVER = server;
        setPages(server);
    }

    /**
     * Points every service page at the given server, leaving the setting SERVER as it is.
     */
    public static void setPages(String server) {
        BASE_URL = server + "Service.asmx/";
        BASE_RETURN_URL = server + "Return.asmx/";
        BASE_PAYMENT_URL = server + "Payment.asmx/";
        BASE_NOTIFICATION_URL = server + "notifications.asmx/";
        MESSAGE_URL = server + "MESSAGE.asmx/";
        ACTIVIY_URL = server + "CLASS_ACTIVITY.asmx/";
        DOWNLOAD_URL = server + "DOWNLOADS.asmx/";
        NEWS_URL = server + "NEWS.asmx/";
        GENERAL_URL = server + "GENERAL.asmx/";
        PROFILE_URL = server + "PROFILE.asmx/";
        ATTENDANCE_URL = server + "ATTENDANCE.asmx/";
        FEES_URL = server + "FEES.asmx/";
        EXAMS_URL = server + "EXAMS.asmx/";
        SUPPORT_URL = server + "SUPPORT.asmx/";
        CANTEEN_URL = server + "CANTEEN.asmx/";
        LESSON_URL = server + "LESSON.asmx/";
        LIVE_CLASS_URL = server + "GW_LIVE_CLASS.asmx/";
        VIDEO_STREAMING_URL = server + "VIDEO_STREAMING.asmx/";
        ONLINE_EXAM_URL = server + "GM_ONLINE_EXAM.asmx/";
        UPLOADS_URL = server + "UPLOADS.asmx/";
        BUS_URL = server + "BUS.asmx/";
    }
}
