/*
 * Binds an Image and a Drawable to a photo frame. The image path goes to photoView through
 * ImageLoader, the image alpha to maskingView, the drawable to ratioImageView, and the sign string
 * two-way to signView. Setters and observable callbacks only OR bits into mDirtyFlags and request
 * a rebind; executeBindings then snapshots and clears the flags and refreshes only the views whose
 * masks match. Bit 0x1 marks a new image, 0x2 a new drawable, 0x4 and 0x8 single image properties,
 * and 0x10 a full invalidation.
 */
package com.ms.retro.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;
import com.ms.retro.mvvm.widget.SignView;

public class PhotoFrameBinding extends BasePhotoFrameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    //初始默认所有的变量都需要被重绘制
    private long mDirtyFlags = -1;

    /*------------------------------收到 EditText 状态变化的监听器 start---------------------------------*/
    private InverseBindingListener signStringListener = new InverseBindingListener() {
        // This is the inverse direction of the two-way sign binding: edits in signView are written
        // back into the current image, and dropped when no image is set.
        @Override
        public void onChange() {
            //获取发生改变后的文字
            String signText = TextViewBindingAdapter.getTextString(signView);
            //赋值给具体的数据
            Image image = mImage;
            //image 不是 null
            if(image != null) {
                image.setSignString(signText);
            }
        }
    };
    /*------------------------------收到 EditText 状态变化的监听器 end---------------------------------*/

    public PhotoFrameBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private PhotoFrameBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Mapped indices are 0 frame, 1 photo, 2 masking, 3 ratio and 4 sign; every view is found
        // by tag because sViewsWithIds is null, and localFieldCount 1 gives the single observable
        // slot used for the image.
        super(bindingComponent, view, 1, (FrameLayout) bindings[0],
                (ImageView) bindings[2], (ImageView) bindings[1],
                (RatioImageView) bindings[3],
                (SignView) bindings[4]);
        // executeBindings calls mBindingComponent.getImageLoader() to load images, so a missing
        // component fails at construction.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        frameLayout.setTag(null);
        maskingView.setTag(null);
        photoView.setTag(null);
        this.ratioImageView.setTag(null);
        this.signView.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 0x10, which every mask in executeBindings includes, so the
        // first pass binds everything and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void setImage(Image image) {
        //注册对 image 的监听，localFieldId = 0
        updateRegistration(0, image);
        //暂存起来
        this.mImage = image;
        //标记成 1，表示 image 改变了
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        //通知属性变化，并请求重新绑定
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Returning true for a handled field tells the base class to schedule a rebind;
                // any other slot returns false.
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
        // With no image, alpha stays 0 and is still applied, so maskingView becomes fully
        // transparent.
        float alpha = 0;
        String signString = null;
        synchronized (this) {
            // Snapshot and clear under the lock so that a change arriving mid-bind sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        //取值
        Image image = mImage;
        Drawable drawable = mDrawable;

        // 0x1d covers every image-related bit, so the reads are skipped when only the drawable
        // (0x2) changed.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (image != null) {
                    //赋值
                    modelUrl = image.getPath();
                }
            }
            // Example: a change with field id 11 sets 0x4; 0x4 & 0x15 is nonzero, so alpha is
            // reread and applied, while 0x4 & 0x11 is zero, so the photo is not reloaded.
            if ((dirtyFlags & 0x15L) != 0) {
                if (image != null) {
                    //赋值
                    alpha = image.getAlpha();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (image != null) {
                    signString = image.getSignString();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // View.setAlpha exists only from API level 11, hence the build check.
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.maskingView.setAlpha(alpha);
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ImageLoader imageLoader = mBindingComponent.getImageLoader();
            //加载图片到具体显示图片的控件上去
            imageLoader.loadUrl(this.photoView, modelUrl);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ImageLoader imageLoader = mBindingComponent.getImageLoader();
            //加载 Drawable 对象到具体显示图片的控件上去
            imageLoader.loadDrawable(this.ratioImageView, drawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.signView, signString);
        }
        // Only invalidateAll sets 0x10, so the watcher is attached on the first pass and after
        // each full invalidation, not on every image change.
        if ((dirtyFlags & 0x10L) != 0) {
            //给 signView 设置 EditText 状态变化的监听器
            TextViewBindingAdapter.setTextWatcher(this.signView, null, null,
                    null, this.signStringListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // The drawable is a plain value, not registered as an observable, so only another
        // setDrawable call marks bit 0x2.
        this.mDrawable = drawable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    private boolean onChangeImage(Image image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                //mDirtyFlags=mDirtyFlags|00000001
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                //mDirtyFlags=mDirtyFlags|00000100
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                //mDirtyFlags=mDirtyFlags|00001000
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
