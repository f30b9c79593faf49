/*
 * Three names for one liveness check: isActivityValid and isAlive both delegate to
 * isActivityAlive, which checks for null, finishing and destroyed.
 */
package com.quavizo.app.utils;

import android.app.Activity;

public class ActivityUtils {

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }
}
