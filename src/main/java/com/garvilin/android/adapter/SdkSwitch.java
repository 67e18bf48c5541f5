/*
 * Tells whether each optional adapter module is on the classpath by loading one of its factory
 * classes. Any Exception thrown while loading counts as absent.
 */
package com.garvilin.android.adapter;

public final class SdkSwitch {

    public static boolean isGoogleEnabled() {
        try {
            Class.forName("com.elbefen.mediation_google.GoogleAdFactory");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isFacebookEnabled() {
        try {
            Class.forName("com.elbefen.mediation_facebook.FacebookAdapterFactory");
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
