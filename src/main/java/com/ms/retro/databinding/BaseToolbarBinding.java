/*
 * Abstract base for a toolbar screen binding, exposing the mapped toolbar and the frame that hosts
 * content.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class BaseToolbarBinding extends ViewDataBinding {

    //frameLayout 在布局文件中被设置为:android:id="@+id/include"
    public final FrameLayout frameLayout;

    //toolbar 在布局文件中被设置为:android:id="@+id/toolbar"
    public final Toolbar toolbar;

    protected BaseToolbarBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout include, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        // The constructor's include parameter becomes frameLayout, so subclasses pass the frame
        // mapped for the include id here.
        this.frameLayout = include;
        this.toolbar = toolbar;
    }

}
