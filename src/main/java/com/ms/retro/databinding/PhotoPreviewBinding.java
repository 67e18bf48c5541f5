/*
 * Shows an Image in an included photo layout and shows or hides a share icon from the Image's
 * alpha and completed state. Local field 0 is the included photo frame binding and local field 1
 * is the Image. Changes to either set bits in mDirtyFlags. executeBindings clears the bits,
 * updates the share icon and the frame as the bits require, then always runs the included
 * binding's own pending work. Bits: 0x1 means the frame changed, 0x2 means the Image was replaced,
 * 0x4 and 0x8 mean Image fields 11 and 25 changed, and 0x10 means a full rebind; 0x20 and 0x40
 * exist only within a pass.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import camera.lomography.instant.R;

import com.ms.retro.binding.BindingAdapters;
import com.ms.retro.data.entity.Image;

public class PhotoPreviewBinding extends BaseImageContainerBinding {

    /**
     * Sized 3 to cover slots 0 to 2 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view at slot 0 includes one view_photo layout, and its binding lands in slot 2 of
        // the bindings array.
        sIncludes.setIncludes(0, new String[]{"view_photo"}, new int[]{2}, new int[]{R.layout.view_photo});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;


    public PhotoPreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setImage(Image image) {
        // The Image uses local field 1 because local field 0 belongs to the included photo frame.
        updateRegistration(1, image);
        this.image = image;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notCompleted = false;
        boolean imageVisible = false;
        float imageAlpha = 0f;
        Image image = this.image;

        boolean imageCompleted = false;
        boolean alphaNotZero = false;
        // Alpha is read for any Image change or a full rebind; 0x1e covers 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x1eL) != 0) {

            if (image != null) {
                // read image.alpha
                imageAlpha = image.getAlpha();
            }


                alphaNotZero = (imageAlpha != 0f);
            if ((dirtyFlags & 0x1eL) != 0) {
                // These bits go into the local copy only and are never stored in mDirtyFlags, so
                // each pass decides afresh whether the completed state must be read.
                if (alphaNotZero) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // the completed state is only read when the alpha is zero
        if ((dirtyFlags & 0x20L) != 0) {

                if (image != null) {
                    // read image.completed()
                    imageCompleted = image.isCompleted();
                }


                // read !image.completed()
                notCompleted = !imageCompleted;
        }
        // imageVisible is true while the image develops: alpha nonzero, or alpha 0 and not
        // completed. setGoneOrVisible hides the share icon then, so alpha 0 with completed shows
        // it. A null Image reads as alpha 0, not completed, so the icon is hidden.
        if ((dirtyFlags & 0x1eL) != 0) {
                if (alphaNotZero) {
                    imageVisible = true;
                }
                else {
                    imageVisible = notCompleted;
                }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            BindingAdapters.setGoneOrVisible(this.shareView, imageVisible);
        }
        // The frame gets the Image only when the Image was replaced or on a full rebind; changes
        // to fields 11 and 25 do not call setImage again.
        if ((dirtyFlags & 0x12L) != 0) {
            photoFrame.setImage(image);
        }
        // Runs the included binding's pending work on every pass, even when none of this binding's
        // bits concern the frame.
        executeBindingsOn(photoFrame);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so this binding's pass is not skipped
        // while the frame still has changes.
        if (photoFrame.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Invalidates the included binding too, so a full rebind refreshes the frame as well as
        // the share icon.
        photoFrame.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePhotoFrame((BasePhotoFrameBinding) object, fieldId);

            case 1:
                return onChangeImage((Image) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 on the frame marks 0x1. The rebind that follows still ends with
     * executeBindingsOn, which refreshes the frame.
     */
    private boolean onChangePhotoFrame(BasePhotoFrameBinding photoFrame, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 means a whole new Image (0x2). Ids 11 and 25 mark 0x4 and 0x8; both rerun the
     * share icon logic but do not call setImage.
     */
    private boolean onChangeImage(Image image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private PhotoPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the frame and the Image. Slot 2 holds the included binding
        // rather than a view.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (BasePhotoFrameBinding) bindings[2]
        );
        this.shareView.setTag(null);
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
