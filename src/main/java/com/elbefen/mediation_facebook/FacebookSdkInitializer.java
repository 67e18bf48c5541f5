/*
 * Process-wide gate that starts the Audience Network SDK and queues load requests until the start
 * finishes. initialize starts the SDK and sets initializing. whenReady either queues a callback or
 * answers at once with the current result. onInitialized records success and replays every queued
 * callback. initialize creates the queue, so it must run before a whenReady that has to queue.
 */
package com.elbefen.mediation_facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.ArrayList;
import java.util.List;

public final class FacebookSdkInitializer implements AudienceNetworkAds.InitListener {

    /**
     * False until the SDK reports success or is found already started.
     */
    private boolean initialized = false;
    /**
     * True between starting the SDK and its onInitialized; while it is set, whenReady queues
     * callbacks.
     */
    private boolean initializing = false;
    /**
     * Null until initialize creates it.
     */
    private List<InitCallback> pendingCallbacks;

    private static FacebookSdkInitializer INSTANCE = new FacebookSdkInitializer();

    static FacebookSdkInitializer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onInitialized(final AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());

        initializing = false;
        initialized = result.isSuccess();

        for (InitCallback callback : pendingCallbacks) {
            callback.onInitResult(result.isSuccess());
        }

        // Cleared after the replay so each queued callback fires only once.
        pendingCallbacks.clear();
    }

    public final void whenReady(final InitCallback callback) {
        if (initializing) {
            pendingCallbacks.add(callback);
            return;
        }

        // When the SDK is neither started nor starting, the answer is immediate; for example,
        // whenReady before initialize yields onInitResult(false).
        callback.onInitResult(initialized);
    }

    static void initialize(Context context) {
        if (INSTANCE.pendingCallbacks == null)
            INSTANCE.pendingCallbacks = new ArrayList<>();

        // When the SDK already reports itself initialized, it is not started again and is marked
        // ready at once.
        if (!AudienceNetworkAds.isInitialized(context)) {
            INSTANCE.initializing = true;
            AdSettings.setDebugBuild(false);
            AdSettings.setTestMode(false);

            AdInternalSettings.setDebugBuild(false);
            AdInternalSettings.setTestMode(false);

            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(INSTANCE)
                    .initialize();
        } else {
            // Started elsewhere in this process: ready as it is.
            INSTANCE.initialized = true;
        }
    }

    interface InitCallback {
        void onInitResult(boolean success);
    }
}
