/*
 * Abstract holder for the camera page with a lens sheet. Its constructor receives every view the
 * subclass looked up and keeps a fixed set of them in public final fields for the page code to
 * reach directly. The two bound values, the image and the click handler, live in protected fields.
 * Subclasses implement both setters, decide which views each value drives and schedule the rebind,
 * while getImage reads back whatever the subclass stored. Nothing here touches the views after
 * construction.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.binding.ClickHandler;
import com.ms.retro.data.entity.Image;

import net.karthikraj.shapesimage.ShapesImage;

/**
 * Holds the camera page's views (fragment_camera_v2) with its lens sheet, plus the bound image and
 * click handler; subclasses implement both setters.
 */
public abstract class BaseLensSheetBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once, from the matching constructor argument, and cannot be
     * replaced afterwards.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final FrameLayout galleryView;

    public final ShapesImage shapesImage;

    public final ImageView flashView;

    public final ImageView cameraSwitcherView;

    public final ImageView doubleExposureView;

    public final ImageView slideUpView;

    public final ImageView captureView;

    public final NestedScrollView scrollView;

    public final RecyclerView recyclerView;

    public final View dimView;

    public final ShapesImage maskImage;

    public final ShapesImage coverImage;

    public final ConstraintLayout controlPanel;

    public final ImageView animationImage;

    /**
     * Only a subclass's setImage writes this field, so getImage can return nothing else.
     */
    protected Image image;

    /**
     * Stored by the subclass's setClickHandler; this class itself never reads it.
     */
    protected ClickHandler clickHandler;

    protected BaseLensSheetBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout coordinatorLayout,
            FrameLayout galleryView,
            ImageView animationImage, ShapesImage shapesImage,
            ImageView flashView, ImageView cameraSwitcherView, ImageView doubleExposureView,
            ImageView slideUpView, ImageView slideDownView, ImageView captureView, FrameLayout lenContainer,
            NestedScrollView scrollView, ConstraintLayout controlPanel, RecyclerView recyclerView,
            View dimView,
            ShapesImage maskImage, ShapesImage coverImage,
            View sheetShadow) {
        // localFieldCount is the subclass's number of observed slots, passed straight through to
        // ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.galleryView = galleryView;

        this.shapesImage = shapesImage;

        this.flashView = flashView;
        this.cameraSwitcherView = cameraSwitcherView;

        this.doubleExposureView = doubleExposureView;
        this.slideUpView = slideUpView;

        this.captureView = captureView;
        this.scrollView = scrollView;

        this.recyclerView = recyclerView;

        this.dimView = dimView;

        this.maskImage = maskImage;

        this.coverImage = coverImage;
        this.controlPanel = controlPanel;
        this.animationImage = animationImage;

    }

    /**
     * Returns the last image stored by the subclass; null until setImage has stored one.
     */
    public Image getImage() {
        return image;
    }

    /**
     * Left to the subclass, which chooses the dirty bits and requests the rebind.
     */
    public abstract void setClickHandler(ClickHandler clickHandler);

    /**
     * The subclass must store the image in the protected field, or getImage keeps returning the
     * old value.
     */
    public abstract void setImage(Image image);

}
