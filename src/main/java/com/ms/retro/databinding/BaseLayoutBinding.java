/*
 * Base for bindings that only hold views. A single long marks whether a pass is owed.
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. No field is ever observed.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * A binding with no variables, only views: it observes nothing, so a pass only clears the dirty
 * flag.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {

    /**
     * Nonzero from the start, so a binding reports a pending pass even before its first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    protected BaseLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works, because hasPendingBindings only compares the flag with
            // zero.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
