/*
 * Preview-screen binding with no expressions. Construction clears the root's tag, attaches this
 * binding to the root and requests one pass that only resets the flag.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the preview screen (activity_preview): no variables; the screen reaches the shake tip,
 * the banner and the pager's container by id.
 */
public class ActivityPreviewBinding extends BaseLayoutBinding {

    public ActivityPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
