/*
 * Fills a shaped image view from an Image's path and sets a mask view's alpha from the Image's
 * alpha. Clicks on seven controls go to one ClickHandler through numbered ClickCallback objects,
 * which call back into handleClick. setImage, setClickHandler and observed Image changes only set
 * dirty bits and request a rebind. executeBindings reads and clears the bits under the lock, then
 * updates just the views those bits affect.
 */
package com.ms.retro.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.retro.binding.ClickHandler;
import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Image;
import com.ms.retro.generated.callback.ClickCallback;

import net.karthikraj.shapesimage.ShapesImage;

/**
 * Binds an Image to the lens sheet: its path goes to shapesImage, its alpha to maskImage, and
 * seven click callbacks all forward to clickHandler.onClick. Dirty bits: 0x1 image, 0x2 click handler,
 * 0x4 image field 11, 0x8 full rebind.
 */
public class LensSheetBinding extends BaseLensSheetBinding implements ClickCallback.BindingHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the remaining views to slots 10 through 17 of the array that mapBindings
     * fills, so the constructor can cast those views by index.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.len_container, 10);
        sViewsWithIds.put(R.id.imageView, 11);
        sViewsWithIds.put(R.id.relativeLayout, 12);
        sViewsWithIds.put(R.id.v_new_mask, 13);
        sViewsWithIds.put(R.id.lens_sheet, 14);
        sViewsWithIds.put(R.id.v_sheet_shadow, 15);
        sViewsWithIds.put(R.id.iv_slide_down, 16);
        sViewsWithIds.put(R.id.rv_lens_container, 17);
    }

    private long mDirtyFlags = -1L;
    /**
     * One listener for each clickable view, each carrying its id for handleClick. They are final
     * and built in the constructor, so they exist before any full rebind attaches them.
     */
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;

    public LensSheetBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the highest slot index used by the constructor, 17, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void setImage(Image image) {
        // Local field 0 observes the Image; its field ids 0 and 11 reach onChangeImage.
        updateRegistration(0, image);
        this.image = image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding object itself; the views change
        // only later, when the requested rebind runs executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = -1L;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float imageAlpha = 0f;
        String imageAvatarPath = null;
        Image image = this.image;

        String imageUrl = null;
        if ((dirtyFlags & 0xdL) != 0) {

            // The path is read only when the Image was replaced or on a full rebind (0x9). A
            // field-11 change (0x4) alone re-reads just the alpha.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (image != null) {
                        // read image.path
                        imageUrl = image.getPath();
                    }

                    imageAvatarPath = imageUrl;
            }
            if (image != null) {
                // read image.alpha
                imageAlpha = image.getAlpha();
            }
        }
        // Listeners are set only on a full rebind. The callbacks read clickHandler at click time, so
        // no branch here tests 0x2.
        if ((dirtyFlags & 0x8L) != 0) {

            this.galleryView.setOnClickListener(mCallback1);
            this.flashView.setOnClickListener(mCallback4);
            this.cameraSwitcherView.setOnClickListener(mCallback3);
            this.doubleExposureView.setOnClickListener(mCallback2);
            this.slideUpView.setOnClickListener(mCallback5);
            this.captureView.setOnClickListener(mCallback7);
            this.dimView.setOnClickListener(mCallback6);
        }
        // A null Image passes a null path to the loader.
        if ((dirtyFlags & 0x9L) != 0) {

            mBindingComponent.getImageLoader().loadUrl(this.shapesImage, imageAvatarPath);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // View.setAlpha exists only from API level 11 (HONEYCOMB), so older devices skip the
            // mask alpha.
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.maskImage.setAlpha(imageAlpha);
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // A handler change alone (0x2) also counts as pending, so it still runs a pass, and that
        // pass updates no view.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImage((Image) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 counts as the whole Image changing (0x1), and id 11 marks only the alpha input
     * (0x4). Returning true asks for a rebind; any other id returns false and causes none.
     */
    private boolean onChangeImage(Image image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private LensSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot of the array, or construction fails with
        // a ClassCastException.
        super(bindingComponent, root, 1
            , (CoordinatorLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[11]
            , (ShapesImage) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[16]
            , (ImageView) bindings[9]
            , (FrameLayout) bindings[10]
            , (NestedScrollView) bindings[14]
            , (ConstraintLayout) bindings[12]
            , (RecyclerView) bindings[17]
            , (View) bindings[8]
            , (ShapesImage) bindings[3]
            , (ShapesImage) bindings[13]
            , (View) bindings[15]
            );
        // executeBindings dereferences mBindingComponent for the image loader, so a missing
        // component is reported here, before the first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.coordinatorLayout.setTag(null);
        this.galleryView.setTag(null);
        this.shapesImage.setTag(null);
        this.flashView.setTag(null);
        this.cameraSwitcherView.setTag(null);
        this.doubleExposureView.setTag(null);
        this.slideUpView.setTag(null);
        this.captureView.setTag(null);
        this.dimView.setTag(null);
        this.maskImage.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first full rebind attaches
        // non-null listeners.
        mCallback7 = new ClickCallback(this, 7);
        mCallback5 = new ClickCallback(this, 5);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        mCallback6 = new ClickCallback(this, 6);
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void handleClick(int viewId, View view) {
        // Every case runs the same null check and call, so the seven ids behave alike; an id
        // outside 1 to 7 matches no case and does nothing.
        boolean hasClickHandler = false;
        // Ids match the ClickCallback numbers: 1 galleryView, 2 doubleExposureView,
        // 3 cameraSwitcherView, 4 flashView, 5 slideUpView, 6 dimView, 7 captureView. The view
        // argument tells them apart.
        // With no click handler set, the click is dropped.
        switch(viewId) {
            case 7: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
            case 5: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
            case 3: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
            case 1: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
            case 6: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
            case 4: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
            case 2: {
                hasClickHandler = (null != this.clickHandler);
                if (hasClickHandler) {

                    this.clickHandler.onClick(view);
                }
                break;
            }
        }
    }
    @Override
    public void setClickHandler(ClickHandler clickHandler) {
        // The handler is a plain reference, not registered with updateRegistration, so this setter
        // is the only place that marks 0x2.
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
