/*
 * Binds an Image to a photo list item: its path is loaded into imageView through ImageLoader, and
 * its sign string is shown in textView and written back on edits. Observable callbacks mark bits
 * in mDirtyFlags and request a rebind. executeBindings snapshots and clears the flags, then
 * updates only the views whose masks match. Bit 0x1 marks the whole image, 0x2 its sign string,
 * and 0x4 a full invalidation.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import camera.lomography.instant.R;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;

public class PhotoItemBinding extends BaseImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /*------------------------------收到 EditText 状态变化的监听器 start---------------------------------*/
    private InverseBindingListener signStringListener = new InverseBindingListener() {
        // Copies text typed into textView back into the current image's sign string; with no
        // image, the edit is dropped.
        @Override
        public void onChange() {
            //获取发生改变后的文字
            String signText = TextViewBindingAdapter.getTextString(textView);
            //赋值给具体的数据
            Image image = mImage;
            //image 不是 null
            if (image != null) {
                image.setSignString(signText);
            }
        }
    };
    /*------------------------------收到 EditText 状态变化的监听器 end---------------------------------*/

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the view with id iv_photo_frame to slot 3; slots 0 to 2 are found by their binding
        // tags.
        sViewsWithIds.put(R.id.iv_photo_frame, 3);
    }

    //初始默认所有的变量都需要被重绘制
    private long mDirtyFlags = -1;

    public PhotoItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Slot 3, the RatioImageView, is found by id rather than by tag, so it has no binding tag
        // to clear below.
        super(bindingComponent, view, 1, (FrameLayout) bindings[0],
                (ImageView) bindings[1],
                (RatioImageView) bindings[3],
                (TextView) bindings[2]);
        // executeBindings calls mBindingComponent.getImageLoader(), so a missing component fails here
        // at construction instead of at the first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        frameLayout.setTag(null);
        imageView.setTag(null);
        textView.setTag(null);
        setRootTag(view);
        // Sets the flags to 4, which masks 7, 5 and 4 all include, so the first pass loads the
        // image, sets the text and attaches the watcher.
        invalidateAll();
    }

    //父类的抽象方法哦
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImage((Image) object, fieldId);
        }
        return false;
    }

    //父类的抽象方法哦
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String modelUrl = null;
        String signString = null;
        synchronized (this) {
            // Snapshot and clear under the lock so that changes arriving during the pass set new
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        //取值
        Image image = mImage;

        if ((dirtyFlags & 7L) != 0) {

            // Mask 5 means the image was replaced or everything was invalidated. Example: field id
            // 34 sets 0x2, and 0x2 & 5 is zero, so the photo is not reloaded while the sign text
            // still updates.
            if ((dirtyFlags & 5L) != 0) {
                if (image != null) {
                    //赋值
                    modelUrl = image.getPath();
                }
            }

            // Unlike the path, the sign string is reread under the outer mask 7, so any dirty bit
            // refreshes it.
            if (image != null) {
                signString = image.getSignString();
            }
        }

        if ((dirtyFlags & 5L) != 0) {
            ImageLoader imageLoader = mBindingComponent.getImageLoader();
            imageLoader.loadUrl(this.imageView, modelUrl);
        }
        if ((dirtyFlags & 7L) != 0) {
            TextViewBindingAdapter.setText(this.textView, signString);
        }
        // Only invalidateAll sets 4, so the text watcher is attached at construction and after
        // full invalidations.
        if ((dirtyFlags & 4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.textView, null, null,
                    null, this.signStringListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    private boolean onChangeImage(Image image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                //mDirtyFlags=mDirtyFlags|00000001
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                //mDirtyFlags=mDirtyFlags|00000010
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
