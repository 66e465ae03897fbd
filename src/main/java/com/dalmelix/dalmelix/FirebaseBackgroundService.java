/*
 * Counts incoming push notifications per student and per category, then refreshes the launcher
 * badge. Each broadcast carries an OS_IdNo and a type, and the type picks one of twelve preference
 * counters, keyed by category plus OS_IdNo, which is raised by one. The badge is then set from
 * CalculateBadge's sum of all twelve counters for that same student. Finally GridMenu is called on
 * the instance StudentDetailActivity.getInstance() returns. The counter key names must stay
 * identical to those CalculateBadge and AboutActivity read.
 */
package com.dalmelix.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.utils.PreferenceHelper;

public class FirebaseBackgroundService extends WakefulBroadcastReceiver {
    private static final String TAG = "FirebaseService";
    /**
     * Both fields are scratch values rewritten on every broadcast; nothing carries over between
     * calls.
     */
    private int current_count,total_count;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "Notification!!!");
            // A broadcast without extras is ignored entirely, so no counter, badge or menu
            // changes.
            if(intent.getExtras()!=null){
                try {
                    // Bundle.get returns null for an absent key, so a broadcast missing OS_IdNo or
                    // type throws on toString here or at the type checks. The catch below then
                    // ends handling with no counter, badge or menu update.
                    String osIdNo = intent.getExtras().get("OS_IdNo").toString();
                    // Type labels are compared ignoring case, so "news" and "NEWS" both reach the
                    // news counter, and "Live Class" needs its space. A type matching none of the
                    // twelve labels changes no counter but still recomputes the badge below.
                    // Example: type "Fees" with OS_IdNo "12" reads "home_fee_count12" (0 if
                    // absent) and stores 1.
                    if (intent.getExtras().get("type").toString().equalsIgnoreCase("Profile")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_profile_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_profile_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Attendance")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_attendance_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_attendance_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Fees")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_fee_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_fee_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("News")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_news_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_news_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Exam")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_exam_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_exam_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Message")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_message_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_message_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Download")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_download_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_download_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Activity")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_activity_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_activity_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Canteen")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_canteen_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_canteen_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Lesson")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_lesson_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_lesson_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Live Class")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_liveclass_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_liveclass_count" + osIdNo, current_count);
                    } else if (intent.getExtras().get("type").toString().equalsIgnoreCase("Support")) {
                        current_count = PreferenceHelper.getFromPreference(context, "home_support_count" + osIdNo, 0);
                        current_count = current_count + 1;
                        PreferenceHelper.putToPreference(context, "home_support_count" + osIdNo, current_count);
                    }


                    // The total is recomputed from the stored counters, so it covers every
                    // category for this student, not only the one just raised. CalculateBadge
                    // reads through StudentDetailActivity.sContext, not through this receiver's
                    // context.
                    total_count = CalculateBadge.SetNotificationBadge(osIdNo);
                    // A zero total clears the badge instead of showing 0.
                    if (total_count > 0) {
                        BadgeUtils.setBadge(context, total_count);
                    } else {
                        BadgeUtils.clearBadge(context);
                    }
                    // Runs after the counter and badge are already saved. If getInstance returns
                    // null, the call throws and the catch swallows it, so the earlier updates
                    // still stand.
                    StudentDetailActivity.getInstance().GridMenu();
                }catch (Exception e){
                }
            }
    }
}
