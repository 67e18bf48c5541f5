/*
 * Contract shared by the banner, fullscreen and native adapters: set a listener, load, show, then
 * destroy.
 */
package com.elbefen.mediation_common;

import android.app.Activity;

public interface AdAdapter {

    AdConfig getConfig();

    void setTestDeviceId(String deviceId);

    void setListener(AdCallback callback);

    void load();

    void show(Activity activity);

    void destroy();
}
