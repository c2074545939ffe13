/*
 * Holds a static handle to the single Application object and counts the activities that are
 * between onStart and onStop. Only the started and stopped callbacks change that count, and only a
 * change across zero sends the new foreground state as a local broadcast; the other lifecycle
 * callbacks do nothing. At startup it also runs the app configurator, arms the word-of-the-day
 * alarm and starts ads.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.utility.AppConfigurator;
import com.solrivo.android.main.utility.Util;

/**
 * The application. It counts the started activities, so it knows whether the app is in the
 * foreground, and tells DictionaryService each time that changes.
 */
public class DictionaryApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs, so getInstance must not be used earlier.
     */
    private static DictionaryApplication instance;
    private int startedActivities = 0;

    public static DictionaryApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfigurator.configure(this);
        registerActivityLifecycleCallbacks(this);
        // Arms the first word-of-the-day alarm while the notification (k46) is on.
        Util.resetWordOfTheDayAlarm(this);
        Util.initAds(this);
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    /**
     * Ads are off while the trial is active.
     */
    public boolean isAdEnabled() {
        return !Util.isTrialActive(this);
    }

    private void sendForegroundChanged() {
        Intent intent = new Intent("com.example.servicecomponent.updated");
        intent.putExtra("foreground", isInForeground());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value: only the step from 0 to 1 broadcasts true, so
        // starting a second activity stays silent.
        if (startedActivities++ == 0)
            sendForegroundChanged();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a counted
        // start; only the step from 1 to 0 broadcasts false.
        if (startedActivities > 0 && --startedActivities == 0)
            sendForegroundChanged();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
