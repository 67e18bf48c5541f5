/*
 * Binds a layout made of a root CoordinatorLayout, a toolbar and a content frame that has no
 * binding expressions, so it only keeps a dirty flag for the ViewDataBinding rebind cycle. The
 * public constructor maps the three views, hands the toolbar and frame to BaseToolbarBinding, then
 * calls invalidateAll, which sets the flag and requests a rebind. executeBindings later clears the
 * flag, after which hasPendingBindings reports false.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import camera.lomography.instant.R;

public class ActivityToolbarBinding extends BaseToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These indices fix the slots in the mapped array: the toolbar lands at 1 and the include
        // frame at 2, while index 0 is the root, found by its binding tag.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.include, 2);
    }

    //最外层布局
    private final CoordinatorLayout coordinatorLayout;

    //初始默认所有的变量都需要被重绘制
    private long mDirtyFlags = -1;

    /**
     * mapBindings collects 3 views: index 0 the root CoordinatorLayout, 1 the toolbar, 2 the include
     * frame.
     */
    public ActivityToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ActivityToolbarBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Zero local fields means no observable slot exists, so onFieldChange has nothing to route
        // and simply returns false.
        super(bindingComponent, view, 0, (FrameLayout) bindings[2],
                (Toolbar) bindings[1]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    //父类的抽象方法哦
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    //父类的抽象方法哦
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        //没有绑定表达式，只需清除标记
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
