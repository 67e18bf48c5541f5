// Stand-in for Facebook Audience Network's AdSettings (an ad service, not rebuilt). The stand-in
// serves no real ads, so test devices and modes change nothing.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setTestMode(boolean testMode) {
    }
}
