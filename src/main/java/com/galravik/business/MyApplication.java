package com.galravik.business;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code without one, and whether the chat screen is in front,
 * which the push handler reads to add a line to the open chat instead of posting a notification.
 */
public class MyApplication extends Application {
    private static Context context;
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
