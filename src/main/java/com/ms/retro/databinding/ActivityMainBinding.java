/*
 * Layout-only binding for the main screen. Its constructor clears the root's inflation tag, stores
 * this binding on the root and schedules a first pass.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the main screen (activity_main): its root is the fragment container, which the screen
 * reaches by id.
 */
public class ActivityMainBinding extends BaseLayoutBinding {

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
