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
 * Holds the detail screen's views plus the bound image and click handler; subclasses implement
 * both setters.
 */
public abstract class BaseImageDetailBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;

    public final FrameLayout frameLayout;

    public final ShapesImage shapesImage;

    public final ImageView likeView;

    public final ImageView shareView;

    public final ImageView commentView;

    public final ImageView favoriteView;

    public final ImageView moreView;

    public final NestedScrollView scrollView;

    public final RecyclerView recyclerView;

    public final View divider;

    public final ShapesImage avatarImage;

    public final ShapesImage coverImage;

    public final ConstraintLayout controlPanel;

    public final ImageView animationImage;

    protected Image image;

    protected ClickHandler viewModel;

    /**
     * The frameLayout field is filled from changePhoto, not from the ImageView argument named
     * frameLayout; call sites must keep this argument order.
     */
    protected BaseImageDetailBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout coordinatorLayout,
            FrameLayout changePhoto,
            ImageView frameLayout, ShapesImage shapesImage,
            ImageView likeView, ImageView shareView, ImageView commentView, ImageView favoriteView,
            ImageView ivReportImage, ImageView moreView, FrameLayout vFailedView,
            NestedScrollView scrollView, ConstraintLayout imageLayout, RecyclerView recyclerView,
            View divider,
            ShapesImage avatarImage, ShapesImage coverImage,
            View loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = changePhoto;

        this.shapesImage = shapesImage;

        this.likeView = likeView;
        this.shareView = shareView;

        this.commentView = commentView;
        this.favoriteView = favoriteView;

        this.moreView = moreView;
        this.scrollView = scrollView;

        this.recyclerView = recyclerView;

        this.divider = divider;

        this.avatarImage = avatarImage;

        this.coverImage = coverImage;
        this.controlPanel = imageLayout;
        this.animationImage = frameLayout;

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
    public abstract void setViewModel(ClickHandler viewModel);

    public abstract void setImage(Image image);

}
