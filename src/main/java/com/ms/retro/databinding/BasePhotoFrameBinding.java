package com.ms.retro.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;
import com.ms.retro.mvvm.widget.SignView;

/**
 * Base for the photo frame item: its views and the two bound values, image and drawable, that
 * subclasses turn into view state.
 */
public abstract class BasePhotoFrameBinding extends ViewDataBinding {

    /**
     * 外层父布局，这里是 FrameLayout
     */
    public final FrameLayout frameLayout;

    /**
     * 绑定的变量：image 的 alpha
     */
    public final ImageView maskingView;

    /**
     * 绑定的变量：image 的 path
     */
    public final ImageView photoView;

    /**
     * 绑定的变量：drawable
     */
    public final RatioImageView ratioImageView;

    /**
     * 绑定的变量：image 的 signString
     */
    public final SignView signView;

    /*------------------------
     * mImage 用来暂时存储绑定的 Image，
     * 在子类的方法：executeBindings() 中用到这里。
     *-----------------------------------------------------------*/
    protected Image mImage;

    /**
     * Set through setDrawable and read by the subclass in executeBindings.
     */
    protected Drawable mDrawable;

    /**
     * Argument order is frame, masking, photo, ratio, sign; the subclass decides which mapped index
     * goes to each.
     */
    protected BasePhotoFrameBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout frameLayout, ImageView maskingView, ImageView photoView,
            RatioImageView ratioImageView, SignView signView) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.maskingView = maskingView;
        this.photoView = photoView;
        this.ratioImageView = ratioImageView;
        this.signView = signView;
    }

    /**
     * 设置 mImage
     * <p>
     * 下面两个都是抽象方法哦，交给子类去具体实现呢
     */
    public abstract void setImage(Image image);
    public abstract void setDrawable(Drawable drawable);
}
