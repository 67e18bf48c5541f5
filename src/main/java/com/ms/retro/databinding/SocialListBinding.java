/*
 * Maps the single view of the feed page, its root list, into a field and marks it as bound.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.recyclerview.RecyclerViewPlus;

/**
 * Binding of the feed page (fragment_social): its root is the list.
 */
public class SocialListBinding extends BaseLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: the only view taken is the root, at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final RecyclerViewPlus recyclerView;

    public SocialListBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SocialListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.recyclerView = (RecyclerViewPlus) bindings[0];
        // The root's mapping tag is cleared before setRootTag.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
