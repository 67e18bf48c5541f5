/*
 * Reuses LomoLensBinding's id table, casts and flag handling unchanged, so the fish-eye layout
 * must have the same four ids and a FrameLayout root.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the fish-eye lens page (page_lens_fish_eye), laid out with the same views and ids as
 * the other lens pages.
 */
public class FishEyeLensBinding extends LomoLensBinding {

    public FishEyeLensBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
