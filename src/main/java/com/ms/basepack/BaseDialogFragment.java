/*
 * Base for dialogs. onCreateView inflates getLayoutId into a data binding, runs setupViews and
 * returns the binding's root. With layout 0 it returns null, and the DialogFragment then shows
 * only the window of its own dialog.
 */
package com.ms.basepack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog: the layout of getLayoutId is inflated into a binding, then setupViews runs. A dialog
 * with layout 0 builds its own window content and has no binding.
 */
public abstract class BaseDialogFragment<DB extends ViewDataBinding> extends DialogFragment {

    private DB binding;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId is called twice, so it is expected to return the same id each time.
        if (getLayoutId() != 0) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        }
        // setupViews runs before the view is returned, so getBinding already works inside it; for
        // layout 0 it returns null.
        setupViews();
        return binding == null ? null : binding.getRoot();
    }

    protected void setupViews() {
    }

    public DB getBinding() {
        return binding;
    }
}
