/*
 * Base for a binding that shows one Len. It keeps the icon and name views passed in by a subclass
 * constructor, and leaves setLen abstract; the implementation fills the protected mLen field and
 * updates the views from it.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Len;

public abstract class BaseLensBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final TextView nameText;
    protected Len mLen;

    protected BaseLensBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView iconView
            , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.nameText = nameText;
    }
    public abstract void setLen(Len len);
}
