/*
 * Abstract data-binding base for a comment input box: a subclass finds the views in its inflated
 * layout and passes them up, the edit text, container and reply text become public finals for
 * callers, and the subclass alone decides what setPost binds.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Post;
import com.ms.retro.mvvm.widget.LimitEditText;

/**
 * Holds the comment input views for subclasses that bind a Post. Each field is set once in the
 * constructor.
 */
public abstract class BaseCommentInputBinding extends ViewDataBinding {
    public final LimitEditText editText;
    public final LinearLayout container;
    public final AppCompatTextView replyText;

    /**
     * localFieldCount is passed straight to ViewDataBinding; CommentInputBinding gives 1.
     */
    protected BaseCommentInputBinding(Object bindingComponent, View root, int localFieldCount
        , LimitEditText editText
        , AppCompatImageView expandView
        , LinearLayout container
        , AppCompatTextView replyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.container = container;
        this.replyText = replyText;
    }
    public abstract void setPost(Post post);

}
