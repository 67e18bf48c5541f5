/*
 * At process start, before any activity, this starts the utility library and then the mediation
 * SDK. The SDK gets an app id and a channel read from string resources.
 */
package com.ms.retro;

import android.app.Application;

import camera.lomography.instant.R;

import com.blankj.utilcode.util.Utils;
import com.garvilin.android.GarviLin;
import com.garvilin.android.SdkConfig;

/**
 * The app's start: starts the utility library (which the merged manifest of a Gradle build starts
 * through its provider) and the mediation SDK (and with it the statistics SDK) with the app's
 * settings. The SDK finds its servers in its own host cache.
 */
public class RetroApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Given the Application, so the library has a context before any activity or provider
        // needs it.
        Utils.init(this);
        // The config carries this Application as its context, plus the app id and channel from
        // resources.
        SdkConfig config = new SdkConfig();
        config.context = this;
        config.appId = getString(R.string.mediation_app_id);
        config.channel = getString(R.string.mediation_channel);
        GarviLin.init(config, null);
    }
}
