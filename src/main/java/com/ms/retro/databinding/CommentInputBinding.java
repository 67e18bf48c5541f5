/*
 * Concrete comment input binding: the public constructor maps the root's views into a four-slot
 * array, the private constructor hands them to BaseCommentInputBinding, and the dirty-flag methods
 * run the framework's pending and rebind cycle even though executeBindings writes to no view.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import camera.lomography.instant.R;

import com.ms.retro.data.entity.Post;
import com.ms.retro.mvvm.widget.LimitEditText;

/**
 * Binds no values: setPost stores nothing and executeBindings only clears the flags, so the views
 * keep whatever callers set.
 */
public class CommentInputBinding extends BaseCommentInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The three views found by id take slots 1-3. Slot 0 is the root container, the only view
        // whose tag is cleared.
        sViewsWithIds.put(R.id.et_comment, 1);
        sViewsWithIds.put(R.id.iv_comment_expand, 2);
        sViewsWithIds.put(R.id.tv_comment_reply, 3);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass.
     */
    private long mDirtyFlags = -1L;

    public CommentInputBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root container at 0 plus the three id-mapped views; sIncludes is null,
        // so no included layout is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPost(Post post) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings report false until invalidateAll or
            // onChangePost sets a bit again.
            mDirtyFlags = 0;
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
            // 0x2 is the full-rebind bit, and onChangePost marks 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
            return onChangePost((Post) object, fieldId);
        }
        return false;
    }

    private boolean onChangePost(Post post, int fieldId) {
        // Field id 0 means the whole Post changed; any other field id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private CommentInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LimitEditText) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[0]
                , (AppCompatTextView) bindings[3]
        );
        this.container.setTag(null);
        setRootTag(root);
        // Runs last, after the views are stored and their tags cleared, so the first rebind sees a
        // fully built binding.
        invalidateAll();
    }
}
