/*
 * Abstract data-binding base for a post detail screen: a concrete subclass resolves the layout's
 * views and hands them to this constructor, which pins them as public finals for screens to reach,
 * while setPost and setUser are left for the subclass to turn into view updates.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.data.entity.Post;
import com.ms.retro.ui.adapter.SocialListAdapter;

/**
 * Public final views of a post detail screen, each assigned once in the constructor. mPost holds
 * the Post for subclasses to bind. setUser takes a SocialListAdapter, and subclasses decide what
 * binding it means.
 */
public abstract class BasePostDetailBinding extends ViewDataBinding {
    public final AppCompatImageView iconLike;
    public final AppCompatImageView iconComment;
    public final AppCompatImageView iconShare;
    public final RecyclerView imageList;
    public final RecyclerView commentList;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView timeText;
    public final TextView likeCountText;
    public final TextView commentCountText;
    /**
     * Protected and not final, so a subclass's setPost can replace it; it stays null until a
     * subclass assigns it.
     */
    protected Post mPost;

    /**
     * Arguments are assigned to fields in the order given; two RecyclerViews and five TextViews
     * share types, so a subclass that swaps two of them still compiles but stores the wrong view.
     */
    protected BasePostDetailBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView iconLike
        , AppCompatImageView iconComment
        , AppCompatImageView iconShare
        , RecyclerView imageList
        , RecyclerView commentList
        , TextView titleText
        , TextView contentText
        , TextView timeText
        , TextView likeCountText
        , TextView commentCountText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconLike = iconLike;
        this.iconComment = iconComment;
        this.iconShare = iconShare;
        this.imageList = imageList;
        this.commentList = commentList;
        this.titleText = titleText;
        this.contentText = contentText;
        this.timeText = timeText;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
    }
    public abstract void setPost(Post post);
    public abstract void setUser(SocialListAdapter adapter);

}
