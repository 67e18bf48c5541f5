/*
 * A plain View with only the two standard constructors, so its looks come from the layout that
 * places it.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cap over the camera picture, shown until the camera is on.
 */
public class CameraCapView extends View {

    public CameraCapView(Context context) {
        super(context);
    }

    public CameraCapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
