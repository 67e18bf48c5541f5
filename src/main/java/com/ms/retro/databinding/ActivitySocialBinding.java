/*
 * Social-screen binding built on the flag-only base. Its constructor untags the root, registers
 * the binding on it and queues the initial rebind.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the social screen (activity_social): its root is the fragment container
 * social_container, which the screen reaches by id.
 */
public class ActivitySocialBinding extends BaseLayoutBinding {

    public ActivitySocialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
