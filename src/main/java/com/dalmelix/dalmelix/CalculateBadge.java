/*
 * Sums the unread counts stored in preferences for one student into a single badge total. The
 * static entry point builds a fresh instance for each call, so the twelve count fields are scratch
 * values that last for one calculation only. The preference context is not passed in; it is taken
 * from StudentDetailActivity.sContext when the instance is built.
 */
package com.dalmelix.dalmelix;

import android.content.Context;

import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.utils.PreferenceHelper;

public class CalculateBadge {
    private int home_profile_count,home_attendance_count,home_fee_count,home_news_count,home_exam_count,
                home_message_count,home_download_count,home_activity_count,home_canteen_count,
                home_lesson_count,home_liveclass_count,home_support_count,total_count;
    private Context context;

    /**
     * Captures StudentDetailActivity.sContext as it stands at construction time, and every
     * preference read in this instance uses that captured value.
     */
    public CalculateBadge(){
        context = StudentDetailActivity.sContext;
    }

    public static int SetNotificationBadge(String OsIdNo){
        CalculateBadge cb = new CalculateBadge();
        return cb.calculate_count(OsIdNo);
    }

    /**
     * Each key is a category name with the student's OsIdNo appended, matching the keys
     * FirebaseBackgroundService increments, and a missing key counts as 0. Example: with
     * "home_news_count7" = 2, "home_exam_count7" = 1 and nothing else stored, OsIdNo "7" gives 3.
     */
    private int calculate_count(String OsIdNo){
        home_profile_count = PreferenceHelper.getFromPreference(context,"home_profile_count"+OsIdNo,0);
        home_attendance_count = PreferenceHelper.getFromPreference(context,"home_attendance_count"+OsIdNo,0);
        home_fee_count = PreferenceHelper.getFromPreference(context,"home_fee_count"+OsIdNo,0);
        home_news_count = PreferenceHelper.getFromPreference(context,"home_news_count"+OsIdNo,0);
        home_exam_count = PreferenceHelper.getFromPreference(context,"home_exam_count"+OsIdNo,0);
        home_message_count = PreferenceHelper.getFromPreference(context,"home_message_count"+OsIdNo,0);
        home_download_count = PreferenceHelper.getFromPreference(context,"home_download_count"+OsIdNo,0);
        home_activity_count = PreferenceHelper.getFromPreference(context,"home_activity_count"+OsIdNo,0);
        home_canteen_count = PreferenceHelper.getFromPreference(context,"home_canteen_count"+OsIdNo,0);
        home_lesson_count = PreferenceHelper.getFromPreference(context,"home_lesson_count"+OsIdNo,0);
        home_liveclass_count = PreferenceHelper.getFromPreference(context,"home_liveclass_count"+OsIdNo,0);
        home_support_count = PreferenceHelper.getFromPreference(context,"home_support_count"+OsIdNo,0);

        total_count = home_profile_count + home_attendance_count + home_fee_count + home_news_count
                        + home_exam_count + home_message_count + home_download_count + home_activity_count
                        + home_canteen_count +home_lesson_count + home_liveclass_count + home_support_count;
        return total_count;
    }
}
