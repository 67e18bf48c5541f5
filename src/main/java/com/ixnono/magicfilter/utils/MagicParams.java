/*
 * Two statics shared across the filter code: a full-view quad in clip coordinates, and an
 * application context that stays null until init runs.
 */
package com.ixnono.magicfilter.utils;

import android.content.Context;

/**
 * What the magicfilter code shares: the app context (the camera engine reads the display's
 * rotation from it) and the full-view quad that the views and filters draw.
 */
public class MagicParams {

    /**
     * The full-view quad as a triangle strip: bottom-left, bottom-right, top-left, top-right.
     */
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    public static Context context;

    public static void init(Context context) {
        // The application context of whatever was passed is stored, so a passed Activity is not
        // kept alive by this field.
        MagicParams.context = context.getApplicationContext();
    }
}
