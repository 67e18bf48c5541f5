/*
 * Maps the header's four text views, wires their clicks once in the constructor, and redraws the
 * user name when setUser or invalidateAll marks it dirty. Dirty bits are set under the binding's
 * lock and cleared in executeBindings, which requestRebind schedules.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import camera.lomography.instant.R;

import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.fragment.MainFragment;
import com.ms.retro.fragment.SurveyFragment;

/**
 * Binding of the navigation header (nav_header_main): the signed-in user's name, and the camera,
 * social and feedback entries, which go through the handler (and its view model) at click time; a
 * click before a handler is set is dropped. Dirty bits: 0x1 user, 0x2 full rebind.
 */
public class NavHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_nav_user, 1);
        sViewsWithIds.put(R.id.tv_nav_camera, 2);
        sViewsWithIds.put(R.id.tv_nav_social, 3);
        sViewsWithIds.put(R.id.tv_nav_feedback, 4);
    }

    public final TextView userName;
    public final TextView cameraEntry;
    public final TextView socialEntry;
    public final TextView feedbackEntry;
    protected MainFragment mHandler;
    protected FirebaseUser mUser;
    /**
     * Starts with every bit set, so the first executeBindings binds everything even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public NavHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NavHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing in this binding is registered for change events.
        super(bindingComponent, root, 0);
        this.userName = (TextView) bindings[1];
        this.cameraEntry = (TextView) bindings[2];
        this.socialEntry = (TextView) bindings[3];
        this.feedbackEntry = (TextView) bindings[4];
        root.setTag(null);
        setRootTag(root);
        // mHandler is read at each click, so setHandler may come after the listeners are
        // installed.
        cameraEntry.setOnClickListener(view -> {
            if (mHandler != null) {
                mHandler.getViewModel().onCameraClick(mHandler);
            }
        });
        socialEntry.setOnClickListener(view -> {
            if (mHandler != null) {
                mHandler.getViewModel().onSocialClick(mHandler);
            }
        });
        feedbackEntry.setOnClickListener(view -> {
            if (mHandler != null) {
                mHandler.startFragment(SurveyFragment.newInstance());
            }
        });
        invalidateAll();
    }

    /**
     * Sets no dirty bit, because no view shows the handler and the listeners read it directly.
     */
    public void setHandler(MainFragment handler) {
        this.mHandler = handler;
    }

    public void setUser(FirebaseUser user) {
        this.mUser = user;
        // The user is stored before the bit is set, so a rebind that sees 0x1 also sees the new
        // user.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a setUser that lands mid-bind is
        // kept for the next pass instead of lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit redraws the name; for example, setUser leaves 0x1, and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // A signed-out (null) user clears the text.
            TextViewBindingAdapter.setText(userName, mUser == null ? null : mUser.getDisplayName());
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
            // Assigns rather than ORs: 0x2 alone already makes executeBindings redraw everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
