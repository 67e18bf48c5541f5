/*
 * Builds FrameLayout parameters that make a child fill its parent on both axes.
 */
package com.garvilin.android.internal.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class LayoutUtils {

    public static FrameLayout.LayoutParams createMatchParentParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL);
    }
}
