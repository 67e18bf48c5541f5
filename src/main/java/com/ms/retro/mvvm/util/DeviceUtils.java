/*
 * Reads the screen size class from the app's current configuration.
 */
package com.ms.retro.mvvm.util;

import android.content.res.Configuration;

import com.ms.basepack.AppContext;

/**
 * Facts about the device the screens adapt to.
 */
public class DeviceUtils {

    /**
     * The screen's size class: 1 small, 2 normal, 3 large, 4 extra large (0 when undefined).
     */
    public static int getScreenType() {
        // The mask keeps only the size bits of screenLayout and drops the long-screen and
        // layout-direction bits.
        return AppContext.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
