/*
 * Sends the app's launcher icon a count through a broadcast that names this package and its launch
 * activity class. Clearing the badge sends the same broadcast with a count of zero.
 */
package com.dalmelix.dalmelix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Puts a count on the launcher icon by the badge broadcast that launchers listen for.
 */
public class BadgeUtils {
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadge(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launchable activity, there is no class name to put in the
        // broadcast, so the call quietly does nothing.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        ComponentName launcher = launchIntent.getComponent();

        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The class comes from the package's launch intent, so the count is tied to the activity
        // the launcher starts for this app.
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }
}
