/*
 * Base for list-row bindings that show a Post. It holds the body and name views looked up by the
 * subclass. setPost stores the post and invalidates everything, so the subclass's next pass fills
 * both views from mPost.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Post;

/**
 * Holds a list row's name and body views and the Post they show; setPost binds a new Post on the
 * next pass.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {

    public final TextView bodyView;

    public final TextView nameView;

    protected Post mPost;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView bodyView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.bodyView = bodyView;
        this.nameView = nameView;
    }

    public void setPost(Post post) {
        this.mPost = post;
        // invalidateAll marks every binding dirty and requests a rebind, so the new post shows on
        // the next frame rather than at once.
        invalidateAll();
    }
}
