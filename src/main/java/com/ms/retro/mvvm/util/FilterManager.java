/*
 * Stores the fixed filter name and the rating prompt's launch count and shown flag in the private
 * "filter" preferences file. Each call opens that file through the app context, and every write
 * uses apply.
 */
package com.ms.retro.mvvm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ms.basepack.AppContext;
import com.ms.retro.mvvm.common.ImageProcessor;

/**
 * Kept settings: the fixed lens's filter (filter_Origin until one is fixed) and the rating prompt's
 * state, which launches count as its stage and which records whether the prompt was shown.
 */
public class FilterManager {
    private static final String FIXED_FILTER = "fixed_filter";
    private static final String RATE_STAGE = "rate_stage";
    private static final String RATE_PENDING = "rate_pending";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("filter", Context.MODE_PRIVATE);
    }

    public static String getDefaultFilter() {
        return prefs().getString(FIXED_FILTER, ImageProcessor.FILTER_ORIGIN);
    }

    public static void saveFilter(String filter) {
        // The name is stored as given, without checking it against ImageProcessor.isValidFilter.
        prefs().edit().putString(FIXED_FILTER, filter).apply();
    }

    /** True once the rating prompt has been shown. */
    public static boolean isDialogShown() {
        return prefs().getBoolean(RATE_PENDING, false);
    }

    /** The number of launches so far. */
    public static int getRateStage() {
        return prefs().getInt(RATE_STAGE, 0);
    }

    public static void onAppLaunch() {
        // Reads the stored count and writes it back plus one, so the first launch takes it from 0
        // to 1.
        prefs().edit().putInt(RATE_STAGE, getRateStage() + 1).apply();
    }

    public static void setDialogShown(boolean shown) {
        // Writes the RATE_PENDING key, the same key that isDialogShown reads.
        prefs().edit().putBoolean(RATE_PENDING, shown).apply();
    }
}
