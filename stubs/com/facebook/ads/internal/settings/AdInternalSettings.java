// Stand-in for Facebook Audience Network's internal AdInternalSettings (an ad service, not
// rebuilt). The stand-in serves no real ads, so these change nothing.
package com.facebook.ads.internal.settings;

public final class AdInternalSettings {

    private AdInternalSettings() {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setTestMode(boolean testMode) {
    }
}
