/*
 * Keeps one process-wide stack of open BaseActivity objects, newest on top, behind a single shared
 * instance. addActivity and removeActivity keep the stack current, currentActivity reads its top,
 * and appExit finishes every other entry.
 */
package com.solmetix.intellectualizationpda.base;

import java.util.Stack;

/**
 * The open BaseActivities, newest last.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<BaseActivity> activities = new Stack<>();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public BaseActivity currentActivity() {
        // Returns null when no activity is registered.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /**
     * Finishes every open activity but the caller, which finishes itself.
     */
    public void appExit(BaseActivity caller) {
        // Loops over a copy, so a removeActivity call made while activities finish cannot change
        // the collection being iterated.
        for (BaseActivity activity : new Stack<BaseActivity>() {{ addAll(activities); }}) {
            if (activity != caller) {
                activity.finish();
            }
        }
    }
}
