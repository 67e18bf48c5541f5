package com.garvilin.android.adapter;

public final class SdkSwitch {

    /**
     * Checks whether the adapter module is on the classpath. Any Exception while loading counts as
     * absent.
     */
    public static boolean hasGoogle() {
        try {
            Class.forName("com.elbefen.mediation_google.a");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean hasFacebook() {
        try {
            Class.forName("com.elbefen.mediation_facebook.a");
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
