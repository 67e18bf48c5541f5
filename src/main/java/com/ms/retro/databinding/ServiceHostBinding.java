/*
 * Maps the compose page's four views into fields and marks the root as bound; no values are bound
 * here, so the page drives the views itself.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.retro.mvvm.widget.LimitEditText;

/**
 * Binding of the compose page (fragment_service_host): the body input, the list of photos to pick
 * from and the publish button.
 */
public class ServiceHostBinding extends BaseLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The body, list and button take slots 1 to 3; slot 0 is the root container, found without
        // an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_post_body, 1);
        sViewsWithIds.put(R.id.rv_photos, 2);
        sViewsWithIds.put(R.id.btn_publish, 3);
    }

    public final LimitEditText editText;
    public final RecyclerView photoList;
    public final Button publishButton;
    /**
     * Kept only to clear its tag; it is the same view as the root.
     */
    private final LinearLayout container;

    public ServiceHostBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ServiceHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.container = (LinearLayout) bindings[0];
        this.editText = (LimitEditText) bindings[1];
        this.photoList = (RecyclerView) bindings[2];
        this.publishButton = (Button) bindings[3];
        // Clears the tag read during mapping before setRootTag claims the root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
