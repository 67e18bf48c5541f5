/*
 * Flag-only binding for the lomo lens page. mapBindings finds four views by id plus the root, and
 * the constructor passes them to CameraBaseBinding. It then clears the root's tag, attaches the
 * binding to the root and schedules a first pass. With nothing bound, each pass only zeroes
 * mDirtyFlags, and hasPendingBindings reports whether that has happened yet.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import camera.lomography.instant.R;

import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.mvvm.widget.RatioFrameLayout;
import com.ixnono.magicfilter.widget.MagicCameraView;

/**
 * Binding of the lomo lens page (page_lens_lomo), layout-only: no variables and no observed
 * fields, so the dirty flag only records whether a pass is still owed.
 */
public class LomoLensBinding extends CameraBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the slot in the array mapBindings fills. Slot 0 is the root, so the four
        // ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_camera, 1);
        sViewsWithIds.put(R.id.cv_camera, 2);
        sViewsWithIds.put(R.id.camera_block, 3);
        sViewsWithIds.put(R.id.fl_camera_frame, 4);
    }

    //初始默认所有的变量都需要被重绘制
    private long mDirtyFlags = -1;

    /**
     * mapBindings collects 5 views: index 0 is the root, 1 to 4 come from the id table above.
     */
    public LomoLensBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LomoLensBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Super takes the views out of index order: 3, 2, 1, 4, then the root at 0.
        // localFieldCount 0 means no observable slots.
        super(bindingComponent, view, 0, (CameraCapView) bindings[3],
                (MagicCameraView) bindings[2],
                (RatioFrameLayout) bindings[1],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[0]);
        // rootLayout is the root view. Clearing its plain tag removes the inflation marker, then
        // setRootTag stores this binding under the library's own key so DataBindingUtil.getBinding
        // can find it from the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that executeBindings and invalidateAll write it
            // under, so a clear and a set are never seen half-done.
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
            // Any non-zero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 1;
        }
        // Called outside the lock; requestRebind schedules a pass on the next frame rather than
        // running it now.
        requestRebind();
    }
}
