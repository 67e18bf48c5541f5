/*
 * Pager page binding. Its root doubles as the public viewPager field.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of the preview pager page (fragment_preview_img): its root is the pager.
 */
public class ImagePreviewBinding extends BaseLayoutBinding {

    public final ViewPager viewPager;

    public ImagePreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The cast requires the layout's root to be a ViewPager; any other root throws
        // ClassCastException here.
        this.viewPager = (ViewPager) root;
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
