/*
 * Binds a selectable photo tile. An Image supplies the photo path, the mask alpha and the caption
 * text, two ObservableBooleans drive a circle checkbox, and a Drawable goes to a ratio image view.
 * The tile also binds back: checking the box writes editMode, and editing the caption writes the
 * Image's sign string. Setters and observed changes set bits in mDirtyFlags. executeBindings takes
 * and clears the bits under the lock, touches only the matching views, and installs the two
 * back-binding listeners only on a full rebind. Bits: 0x1 Image, 0x2 checked, 0x4 editMode, 0x8
 * drawable, 0x10 and 0x20 Image fields 11 and 34, 0x40 full rebind.
 */
package com.ms.retro.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.BindingAdapters;
import com.ms.retro.binding.CheckBoxBindingAdapters;
import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.CircleCheckBox;
import com.ms.retro.mvvm.widget.RatioImageView;

public class SelectableImageBinding extends BaseCheckableImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public SelectableImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setImage(Image image) {
        // Local field 0 observes the Image; its field ids 0, 11 and 34 arrive at onChangeImage.
        updateRegistration(0, image);
        this.image = image;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setEditMode(ObservableBoolean editMode) {
        // editMode is local field 2. onFieldChange passes local field 2 to onChangeEditMode, which
        // marks 0x4, the bit this setter sets.
        updateRegistration(2, editMode);
        this.editMode = editMode;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setChecked(ObservableBoolean checked) {
        // checked is local field 1, so its own value changes come back as 0x2 through
        // onChangeChecked.
        updateRegistration(1, checked);
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // The drawable is not observed, so this setter is the only place that marks 0x8, and
        // changes inside the Drawable do not cause a rebind.
        this.drawable = drawable;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float imageAlpha = 0f;
        boolean checkedNot = false;
        boolean editModeGet = false;
        String textViewString = null;
        Drawable drawable = this.drawable;

        String imagePath = null;
        ObservableBoolean checked = this.checked;

        boolean checkedGet = false;
        Image image = this.image;

        ObservableBoolean editMode = this.editMode;

        // Each value taken from the Image is read only for its own bits. The path is read on 0x41
        // (Image replaced or full rebind), the alpha on 0x51 (adds field 11), and the sign string
        // on 0x61 (adds field 34). Example: a field-34 change sets only 0x20, so only the text is
        // read and set again.
        if ((dirtyFlags & 0x71L) != 0) {

            if ((dirtyFlags & 0x41L) != 0) {

                    if (image != null) {
                        // read image.path
                        imagePath = image.getPath();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (image != null) {
                        // read image.alpha
                        imageAlpha = image.getAlpha();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (image != null) {
                        // read image.signString
                        textViewString = image.getSignString();
                    }

            }
        }
        // A null checked reads as false, which makes checkedNot true.
        if ((dirtyFlags & 0x42L) != 0) {

            if (checked != null) {
                // read checked.get()
                checkedGet = checked.get();
            }


            // read !checked.get()
            checkedNot = !checkedGet;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            if (editMode != null) {
                // read editMode.get()
                editModeGet = editMode.get();
            }
        }
        // The checkbox gets two inputs: setCheckedState takes the inverted checked value, while
        // CheckBoxBindingAdapters.setChecked takes editMode.
        if ((dirtyFlags & 0x42L) != 0) {

            BindingAdapters.setCheckedState(this.checkBox, checkedNot);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            CheckBoxBindingAdapters.setChecked(this.checkBox, editModeGet);
        }
        // The listeners are attached only on a full rebind. They are fields that read the current
        // editMode and image when they fire, so later setter calls do not need to attach them
        // again.
        if ((dirtyFlags & 0x40L) != 0) {

            CheckBoxBindingAdapters.setCheckedChangeListener(this.checkBox, null, checkedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.textView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textViewTextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // View.setAlpha exists only from API level 11 (HONEYCOMB).
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.maskingView.setAlpha(imageAlpha);
            }
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // A null Image gives a null path here.
            mBindingComponent.getImageLoader().loadUrl(this.photoView, imagePath);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            mBindingComponent.getImageLoader().loadDrawable(this.ratioImageView, drawable);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.textView, textViewString);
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
            // 0x40 alone is enough for a full rebind, because every mask tested in executeBindings
            // includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImage((Image) object, fieldId);
            case 1:
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeEditMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 means a whole new Image (0x1), id 11 feeds only the alpha (0x10), and id 34 feeds only
     * the text (0x20).
     */
    private boolean onChangeImage(Image image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 is acted on; ObservableBoolean reports its value changes with that id.
     */
    private boolean onChangeChecked(ObservableBoolean checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditMode(ObservableBoolean editMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private SelectableImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 covers the image, checked and editMode.
        super(bindingComponent, root, 3, (CircleCheckBox) bindings[5]
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (RatioImageView) bindings[3]
                , (TextView) bindings[4]
        );
        // executeBindings dereferences mBindingComponent for the image loader, so a missing
        // component is reported here, before the first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.checkBox.setTag(null);
        this.frameLayout.setTag(null);
        this.maskingView.setTag(null);
        this.photoView.setTag(null);
        this.ratioImageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs when the checkbox reports a change. The box state goes into editMode, not checked;
     * onChangeEditMode then marks 0x4, and the rebind pushes the same value back to the box. With
     * a null editMode the change is dropped.
     */
    private InverseBindingListener checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean boxChecked = CheckBoxBindingAdapters.getChecked(checkBox);

            if (editMode != null) {
                editMode.set(boxChecked);
            }
        }
    };
    /**
     * Copies the text view's current text into the Image's sign string. With no Image, the edit
     * stays only in the view.
     */
    private InverseBindingListener textViewTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(textView);

            if (image != null) {
                image.setSignString(text);
            }
        }
    };
}
