/*
 * Abstract view holder for camera pages. A subclass looks up the views and passes them in, and
 * three of them are kept in public final fields for the page to drive: the cap overlay, the
 * MagicCameraView and the root FrameLayout. Pages use these fields directly, since no binding
 * variables exist.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.ixnono.magicfilter.widget.MagicCameraView;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.mvvm.widget.RatioFrameLayout;

/**
 * Holds a camera page's views: the cap over the picture, the camera view and the root. Camera
 * pages bind no variables.
 */
public abstract class CameraBaseBinding extends ViewDataBinding {

    public final CameraCapView cameraCapView;

    public final MagicCameraView magicCameraView;

    public final FrameLayout rootLayout;

    protected CameraBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CameraCapView cameraCapView, MagicCameraView magicCameraView,
            RatioFrameLayout cameraFrame, FrameLayout frameLayout, FrameLayout rootLayout) {
        // Passes localFieldCount straight to ViewDataBinding; LomoLensBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cameraCapView = cameraCapView;
        this.magicCameraView = magicCameraView;
        this.rootLayout = rootLayout;
    }
}
