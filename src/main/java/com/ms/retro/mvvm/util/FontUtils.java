/*
 * Sets the sign typeface on text views.
 */
package com.ms.retro.mvvm.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The font of the signs written on the photos, from the app's assets.
 */
public class FontUtils {
    private static final String SIGN_FONT = "fonts/sign.ttf";
    private static Typeface signTypeface;

    public static void applyFont(TextView view, AssetManager assets) {
        if (signTypeface == null) {
            // Only the first call's AssetManager is used; every later call reuses the cached
            // typeface.
            signTypeface = Typeface.createFromAsset(assets, SIGN_FONT);
        }
        view.setTypeface(signTypeface);
    }
}
