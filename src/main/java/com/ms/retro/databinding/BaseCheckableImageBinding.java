/*
 * Abstract base for a checkable image item binding: it holds final references to the six views a
 * subclass maps from the layout, plus the four variables a subclass binds into them. Callers
 * inject data through the four abstract setters, and the subclass decides how each stored value
 * reaches the views when its bindings run.
 */
package com.ms.retro.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.CircleCheckBox;
import com.ms.retro.mvvm.widget.RatioImageView;

public abstract class BaseCheckableImageBinding extends ViewDataBinding {

    public final CircleCheckBox checkBox;

    public final FrameLayout frameLayout;

    public final ImageView maskingView;

    public final ImageView photoView;

    public final RatioImageView ratioImageView;

    public final TextView textView;

    //  ------------- 所有具体控件绑定的数据，需要在 BaseCheckableImageBinding 中声明出来 start  ------

    protected ObservableBoolean checked;

    /**
     * The drawable, image, checked and editMode fields are only stored here for the subclass to
     * read; the two ObservableBoolean values can be registered by a subclass to get change
     * callbacks.
     */
    protected Drawable drawable;

    protected Image image;

    protected ObservableBoolean editMode;

    //  ------------- 所有具体控件绑定的数据，需要在 BaseCheckableImageBinding 中声明出来 end  ------

    protected BaseCheckableImageBinding(Object bindingComponent, View root, int localFieldCount,
            CircleCheckBox checkBox, FrameLayout frameLayout, ImageView maskingView,
            ImageView photoView, RatioImageView ratioImageView, TextView textView) {
        // localFieldCount is the number of observable slots the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.frameLayout = frameLayout;
        this.maskingView = maskingView;
        this.photoView = photoView;
        this.ratioImageView = ratioImageView;
        this.textView = textView;

    }


    //  ------------- 可以向 item 注入数据的 set 方法 ------------------------------------------------------------
    public abstract void setImage(Image image);

    public abstract void setEditMode(ObservableBoolean editMode);

    public abstract void setDrawable(Drawable drawable);

    public abstract void setChecked(ObservableBoolean checked);
    //  ------------- 可以向 item 注入数据的 set 方法 ------------------------------------------------------------
}
