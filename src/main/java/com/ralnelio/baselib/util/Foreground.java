/*
 * Tracks the app's activities in one static list. After init registers the callbacks, each created
 * activity is added and each destroyed one removed, so exitAllActivity can finish them all at
 * once.
 */
package com.ralnelio.baselib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity, 以便一次全部关闭
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Call this once. A second call registers another instance, and each activity would then be
     * added twice.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Foreground());
    }

    public static void exitAllActivity() {
        // Loops over a copy so removals from onActivityDestroyed cannot disturb the iteration. The
        // list is cleared right away because those callbacks arrive later.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sActivities.remove(activity);
    }
}
