/*
 * Wraps each subclass's content view in a shared toolbar layout. onCreateView lets the base class
 * build the subclass view, places that view in the toolbar layout's frame and returns the toolbar
 * layout as the fragment's root. initToolbar gives the toolbar a back arrow wired to
 * onBackPressedSupport, and subclasses can override it.
 */
package com.ms.retro.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import camera.lomography.instant.R;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.BaseToolbarBinding;

public abstract class BaseToolbarFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends
        BaseSupportFragment<DB, VM> {

    private BaseToolbarBinding toolbarBinding;

    protected BaseToolbarBinding getToolbarBinding() {
        return toolbarBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass view is nested inside frameLayout, so getView returns the toolbar wrapper,
        // not this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbarBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_toolbar, container, false);
        toolbarBinding.frameLayout.addView(view);
        initToolbar(toolbarBinding.toolbar);
        return toolbarBinding.getRoot();
    }

    protected void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_while_24dp);
        // The cast requires the host to be a SupportActivity; any other host throws
        // ClassCastException when the arrow is tapped.
        toolbar.setNavigationOnClickListener(v -> ((SupportActivity) getSupportActivity()).onBackPressedSupport());
    }
}
