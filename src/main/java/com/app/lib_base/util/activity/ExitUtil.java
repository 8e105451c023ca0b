/*
 * Tracks live activities for exit(). init registers lifecycle callbacks on the Application that
 * add each activity when it is created and remove it when it is destroyed. exit finishes
 * everything still in the list. Activities created before init are never recorded, and getInstance
 * returns null until init has run.
 */
package com.app.lib_base.util.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出应用：记录存活的 Activity，exit() 时全部关闭
 */
public class ExitUtil {
    private static ExitUtil mExitUtil;
    private final List<Activity> mActivities = new ArrayList<>();

    private ExitUtil(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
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
        });
    }

    /**
     * App.init 调用，之后创建的 Activity 都会被记录
     */
    public static void init(Application application) {
        // Each call builds a new tracker and registers another set of callbacks.
        mExitUtil = new ExitUtil(application);
    }

    public static ExitUtil getInstance() {
        return mExitUtil;
    }

    public void exit() {
        // Iterates a copy so that removals made by onActivityDestroyed cannot disturb the loop;
        // finish only requests destruction, so entries leave the list later.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
