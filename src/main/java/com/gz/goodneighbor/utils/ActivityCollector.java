/*
 * Keeps two static lists of activities so screens can be closed in bulk: callers add an activity
 * when it starts and remove it when it is destroyed, and each finish method calls finish on listed
 * activities not already finishing. The methods that count from the end of `activities` rely on
 * that list being kept in the order activities were added.
 */
package com.gz.goodneighbor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity的通用管理类
 */

public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();
    public static List<Activity> myActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the newest size entries, newest first; with 5 activities and size 2 it finishes
     * indices 4 and 3.
     */
    public static void finishLastSize(int size) {
        for (int i = 0; i < size; i++) {
            if (!activities.get(activities.size() - i - 1).isFinishing()) {
                activities.get(activities.size() - i - 1).finish();
            }
        }
    }
    /**
     * Same walk shifted one place so the newest entry survives; with 5 activities and size 2 it
     * finishes indices 3 and 2.
     */
    public static void finishLastSize2(int size) {
        for (int i = 0; i < size; i++) {
            if (!activities.get(activities.size() - i - 2).isFinishing()) {
                activities.get(activities.size() - i - 2).finish();
            }
        }
    }
    public static void addMyActivity(Activity activity) {
        myActivities.add(activity);
    }

    public static void removeMyActivity(Activity activity) {
        myActivities.remove(activity);
    }

    public static void finishMyAll() {
        for (Activity activity : myActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Starts one below the newest entry, so the top activity always stays. It finishes each older
     * activity until it meets one whose exact class equals target; that one survives, and a
     * subclass of target does not match.
     */
    public static void finishToActivity(Class<?> target) {
        for (int i = activities.size() - 2; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(target)) {
                break;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    public  static  int getActivitySize(){
      return  activities.size();
    }
}
