/*
 * Abstract base for a container binding that holds a share button, a linear layout and a nested
 * photo frame binding, with the image variable supplied through the abstract setImage.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;

public abstract class BaseImageContainerBinding extends ViewDataBinding {

    public final ImageView shareView;

    public final LinearLayout linearLayout;

    public final BasePhotoFrameBinding photoFrame;

    protected Image image;

    protected BaseImageContainerBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView shareView, LinearLayout linearLayout,
            BasePhotoFrameBinding photoFrame) {
        super(bindingComponent, root, localFieldCount);
        this.shareView = shareView;
        this.linearLayout = linearLayout;
        this.photoFrame = photoFrame;
        //将 photoFrame 作为包含的子绑定
        setContainedBinding(this.photoFrame);
    }

    /**
     * Subclasses store the image here; because photoFrame is a contained binding, its pending
     * bindings run together with this binding's.
     */
    public abstract void setImage(Image image);
}
