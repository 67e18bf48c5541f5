/*
 * Wraps the inflated main page: the public constructor maps the tagged views into a three-slot
 * array, and the private one casts each slot into a field and marks the root as bound. The handler
 * and view model setters only store their values and request no rebind.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import camera.lomography.instant.R;

import com.ms.retro.ui.callback.MainCallback;
import com.ms.retro.viewmodel.HomeViewModel;

/**
 * Binding of the main page (fragment_main): the pager of the camera and album pages, and the
 * drawer that holds the navigation header. The handler and view model are kept for the page; no
 * view shows them.
 */
public class MainFragmentBinding extends BaseLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root drawer, found without an id; the pager and the navigation view take
        // slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    public final DrawerLayout drawerLayout;
    public final ViewPager viewPager;
    public final LinearLayout navigationView;
    protected MainCallback mHandler;
    protected HomeViewModel mViewModel;

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.viewPager = (ViewPager) bindings[1];
        this.navigationView = (LinearLayout) bindings[2];
        // The root's tag was read while mapping; it is cleared before setRootTag ties the root to
        // this binding.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stored for the page to read; nothing in this binding calls the handler.
     */
    public void setHandler(MainCallback handler) {
        this.mHandler = handler;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
