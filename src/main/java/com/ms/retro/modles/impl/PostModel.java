/*
 * Holds the feed's posts and publishes each new list through LiveData. setPosts replaces the list;
 * addPosts appends a page by building a copy and passing it to setPosts. Both lock the instance,
 * so pages added from different threads are appended one after another.
 */
package com.ms.retro.modles.impl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.ModelProvider;
import com.ms.retro.data.entity.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of the feed, in page order. Each change posts a new list, from any thread. One instance,
 * made by ModelProvider.
 */
public class PostModel {
    private final MutableLiveData<List<Post>> postsLiveData = new MutableLiveData<>();
    private List<Post> posts = new ArrayList<>();

    private PostModel() {
    }

    public static PostModel getInstance() {
        return ModelProvider.get(PostModel.class);
    }

    public synchronized void setPosts(List<Post> posts) {
        this.posts = new ArrayList<>(posts);
        postsLiveData.postValue(this.posts);
    }

    public synchronized void addPosts(List<Post> posts) {
        // Builds a fresh list rather than adding to this.posts, so a list already posted to
        // observers is never changed by this class afterwards.
        List<Post> all = new ArrayList<>(this.posts);
        all.addAll(posts);
        setPosts(all);
    }

    public LiveData<List<Post>> getPostsLiveData() {
        return postsLiveData;
    }
}
