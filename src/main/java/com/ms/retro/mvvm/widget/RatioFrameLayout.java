/*
 * A FrameLayout measured with its width spec on both axes.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as high as it is wide, the square of the camera picture.
 */
public class RatioFrameLayout extends FrameLayout {

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures both sides under the same constraint,
        // so an exact width of 1080 gives 1080 by 1080.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
