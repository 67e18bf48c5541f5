/*
 * Tracks activity starts and stops to notice when the app returns to the foreground. When the SDK
 * is initialized and the stored config is older than its refresh interval, it queues a config
 * refresh on a background executor. The start count moving from zero to one marks a return, and
 * the last orientation is kept so that a start caused by a rotation is not counted.
 */
package com.garvilin.android.internal.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.garvilin.android.core.MediationSdk;
import com.garvilin.android.data.manager.DataManager;
import com.garvilin.android.data.manager.ConfigManager;
import com.garvilin.android.data.manager.ConfigRefreshTask;
import com.garvilin.android.internal.report.ErrorReporter;

import common.base.core.task.AppExecutors;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private int startCount = 0;
    private int prevStartCount = 0;
    /**
     * Starts at 0, the value of ORIENTATION_UNDEFINED, so the first launch usually differs from it
     * and triggers no refresh.
     */
    private int lastOrientation;

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        prevStartCount = startCount;
        startCount += 1;
        Configuration configuration;
        int orientation;
        if (activity != null && activity.getResources() != null)
            configuration = activity.getResources().getConfiguration();
        else
            configuration = null;
        if (configuration != null) {
            orientation = configuration.orientation;
        } else {
            orientation = Configuration.ORIENTATION_UNDEFINED;
        }
        // Back in the foreground without a rotation: refresh the config once its refresh interval has passed.
        if (prevStartCount == 0 && startCount == 1 && orientation == lastOrientation) {
            MediationSdk mediationSdk = MediationSdk.instance;
            // MediationSdk.instance is dereferenced without a null check and must already exist; a
            // refresh proceeds only at initState 3.
            if (activity != null && mediationSdk.initState == 3) {
                DataManager dataManager = DataManager.getInstance();
                // A missing update time reads as 0, so the config always looks stale; the default
                // interval of 43200000 ms is 12 hours.
                if ((System.currentTimeMillis() - dataManager.configStorage.cache.prefs.getLong("config_update_time_key") >
                        ConfigManager.getInstance().configData.getLong("configRefreshInterval",
                                43200000L))) {
                    try {
                        // Errors while queueing are reported rather than thrown out of the
                        // lifecycle callback.
                        AppExecutors.get().execute(new ConfigRefreshTask(ConfigManager.getInstance()));
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
        // Updated on every start, so the next return is compared with the latest orientation.
        lastOrientation = orientation;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        prevStartCount = startCount;
        startCount -= 1;
    }

    public static void register(Context context) {
        // Without an Application context nothing is registered; each successful call adds a
        // separate tracker with its own counts.
        if (!(context.getApplicationContext() instanceof Application))
            return;
        Application app = (Application) context.getApplicationContext();
        if (app == null)
            return;
        app.registerActivityLifecycleCallbacks(new ForegroundTracker());
    }
}
