/*
 * Shows one Len as a lens tile. The Len's selected flag picks the icon resource, decides whether
 * the icon or the frame takes clicks, and picks the box background, while the Len's name fills the
 * text view. Setters and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later swaps the bits out under the lock and touches only the views whose bits
 * are set. Bits: 0x1 means the Len was replaced, 0x2 means Len field 14 changed, and 0x4 means a
 * full rebind.
 */
package com.ms.retro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import camera.lomography.instant.R;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Len;

public class LensBinding extends BaseLensBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports work until the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout lensFrame;
    private final FrameLayout boxFrame;

    public LensBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 4 bound views into an array, and the private
        // constructor casts each slot of that array to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLen(Len len) {
        // Local field 0 observes the Len, so its later property changes arrive in onFieldChange;
        // registering a new Len replaces the previous observation.
        updateRegistration(0, len);
        this.mLen = len;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Len len = this.mLen;

        boolean lenSelectedNot = false;
        int lenSelectedIconRes = 0;
        boolean lenSelected = false;
        Drawable boxFrameDrawable = null;
        int lenIconRes = 0;
        String nameTextString = null;

        int lenIconResId = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            if (len != null) {
                // read len.selected()
                lenSelected = len.isSelected();
            }
            // The 0x8 and 0x10 bits go into the local copy only, so they steer this pass and are
            // never stored back. A selected Len adds 0x10 so that the selected icon is read; an
            // unselected one adds 0x8 so that the plain icon is read.
            if ((dirtyFlags & 0x7L) != 0) {
                if (lenSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read !len.selected()
            lenSelectedNot = !lenSelected;
            // read len.selected() ? @drawable/bg_box : @drawable/selector_lens_box
            boxFrameDrawable = lenSelected ? getDrawableFromResource(this.boxFrame, R.drawable.bg_box) : getDrawableFromResource(this.boxFrame, R.drawable.selector_lens_box);
            // The name is re-read only on 0x1 or 0x4. A field-14 change alone (0x2) refreshes the
            // selection-driven views but leaves the text as it was.
            if ((dirtyFlags & 0x5L) != 0) {

                if (len != null) {
                    // read len.name
                    nameTextString = len.getName();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            if (len != null) {
                // read len.iconRes
                lenIconRes = len.getIconRes();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            if (len != null) {
                // read len.selectedIconRes
                lenSelectedIconRes = len.getSelectedIconRes();
            }
        }
        // Example: a selected Len has 0x10 set, so only selectedIconRes is read and chosen here.
        // An unselected Len reads iconRes instead. A null Len counts as unselected, which gives
        // resource 0 and a null name.
        if ((dirtyFlags & 0x7L) != 0) {

            lenIconResId = ((lenSelected) ? (lenSelectedIconRes) : (lenIconRes));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The icon and the frame get opposite clickability. When the Len is selected the icon
            // takes clicks and the frame does not; when it is not selected the reverse holds.
            this.iconView.setClickable(lenSelected);
            mBindingComponent.getImageLoader().loadResource(this.iconView, lenIconResId);
            this.lensFrame.setClickable(lenSelectedNot);
            ViewBindingAdapter.setBackground(this.boxFrame, boxFrameDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, nameTextString);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLen((Len) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLen(Len len, int fieldId) {
        // Field id 0 is handled like a whole new Len (0x1), and field id 14 marks only 0x2. Any
        // other id returns false, and no rebind follows from it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private LensBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[2]
                , (TextView) bindings[3]
        );
        // executeBindings takes the image loader from mBindingComponent, so a missing component is
        // reported here instead of failing on the first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.iconView.setTag(null);
        this.lensFrame = (FrameLayout) bindings[0];
        this.lensFrame.setTag(null);
        this.boxFrame = (FrameLayout) bindings[1];
        this.boxFrame.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned, because the rebind it requests reads all
        // of them.
        invalidateAll();
    }
}
