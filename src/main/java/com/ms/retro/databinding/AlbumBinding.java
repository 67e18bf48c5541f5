/*
 * Binds the album page in two ways. Four views are looked up by id and the root is a FrameLayout.
 * Two variables are pushed into views during a binding pass: the empty flag sets the empty view's
 * visibility, and the click handler becomes the take-photo listener. Each setter stores its value,
 * sets its own dirty bit under the lock and requests a rebind. executeBindings then takes and
 * clears the bits, and applies only the parts whose bit, or the full-rebind bit, is set.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.retro.binding.ClickHandler;
import com.ms.retro.viewmodel.PreviewViewModel;

/**
 * Binding of the album page (fragment_album): the photo grid, the empty state shown over it, the
 * anchor of the item menu, and the take-photo button routed to the click handler. Dirty bits:
 * 0x1 empty, 0x2 click handler, 0x4 full rebind.
 */
public class AlbumBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are indices into the array mapBindings returns; 0 is reserved for the root,
        // so the size passed to it is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_album, 1);
        sViewsWithIds.put(R.id.tv_album_empty, 2);
        sViewsWithIds.put(R.id.iv_take_photo, 3);
        sViewsWithIds.put(R.id.v_menu_anchor, 4);
    }

    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final View takePhotoView;
    public final View menuAnchor;
    protected boolean mEmpty;
    protected ClickHandler mClickHandler;
    protected PreviewViewModel mViewModel;
    /**
     * Overwritten by invalidateAll in the constructor, so the first pass sees exactly 0x4.
     */
    private long mDirtyFlags = -1L;

    public AlbumBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.emptyView = (TextView) bindings[2];
        this.takePhotoView = (View) bindings[3];
        this.menuAnchor = (View) bindings[4];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setEmpty(boolean empty) {
        this.mEmpty = empty;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    /**
     * Only stores the model. It sets no dirty bit and requests no rebind, and executeBindings
     * never reads it.
     */
    public void setViewModel(PreviewViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock before the views are touched, so a
            // setter called during the pass marks a fresh bit for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        // 0x5 covers the empty bit and the full-rebind bit. After invalidateAll the flags are 0x4,
        // so 0x4 & 0x5 = 0x4 and the visibility is applied.
        if ((dirtyFlags & 0x5L) != 0) {
            emptyView.setVisibility(mEmpty ? View.VISIBLE : View.GONE);
        }
        // 0x6 matches a changed click handler (0x2) or a full rebind (0x4). A null handler removes
        // the listener.
        if ((dirtyFlags & 0x6L) != 0) {
            takePhotoView.setOnClickListener(mClickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops pending 0x1 or 0x2 bits, but 0x4 makes both parts
            // of executeBindings run anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
