package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.repository.PostInteractor;
import com.ms.retro.ui.callback.CommentCallback;

import d.d.o.b.a_2;
import d.d.v.b_2;

public class PostDetailViewModel extends BaseViewModel {

    private final q<Post> postLiveData = new q<>();

    public PostDetailViewModel(Application application) {
        super(application);
    }

    public void setPost(Post post) {
        postLiveData.a(post);
    }

    public LiveData<Post> getPost() {
        return postLiveData;
    }

    public void addComment(String content, CommentCallback callback) {
        Post post = postLiveData.a();
        // Without a post, an empty error message is shown and nothing is sent.
        if (post == null) {
            callback.showError("");
            return;
        }

        PostInteractor.getInstance()
                .addComment(content, post)
                .a(a_2.a())
                .b(b_2.b())
                .b(
                        (e) -> {
                            // On error the message is shown, and an empty Comment is returned in
                            // place of a result.
                            callback.showError(e.getMessage());
                            return new Comment();
                        })
                .a(
                        (s) -> callback.onSuccess(),
                        (throwable) -> {},
                        () -> {});
    }
}
