/*
 * Abstract base for a photo item binding that keeps a frame, an image view and a text view from
 * the mapped layout, plus an mImage slot that the subclass reads when it rebinds.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;

public abstract class BaseImageItemBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final TextView textView;

    /*------------------------
     * mImage 用来暂时存储绑定的 Image，
     * 在子类的方法：executeBindings() 中用到这里。
     *-----------------------------------------------------------*/
    protected Image mImage;

    protected BaseImageItemBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout frameLayout, ImageView imageView,
            RatioImageView ratioImageView, TextView textView) {
        // localFieldCount is the number of observable slots the subclass may register;
        // PhotoItemBinding passes one.
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.textView = textView;

    }

}
