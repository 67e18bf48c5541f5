/*
 * Holds the post being viewed and adds comments to it. setPost uses postValue, so a submitComment
 * right after setPost can still find no post and report an error with an empty message. Comments
 * go through PostInteractor: the work runs on the io scheduler, results come back on the main
 * thread, and success calls callback.onSuccess.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.repository.PostInteractor;
import com.ms.retro.ui.callback.CommentCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PostDetailViewModel extends BaseViewModel {

    private final MutableLiveData<Post> postLiveData = new MutableLiveData<>();

    public PostDetailViewModel(Application application) {
        super(application);
    }

    public void setPost(Post post) {
        postLiveData.postValue(post);
    }

    public LiveData<Post> getPost() {
        return postLiveData;
    }

    public void submitComment(String content, CommentCallback callback) {
        Post post = postLiveData.getValue();
        if (post == null) {
            callback.showError("");
            return;
        }

        // Both the error consumer and the completion handler are empty, so errors surface only
        // through doOnError.
        PostInteractor.getInstance()
                .addComment(content, post)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(
                        (e) -> {
                            // On error the message is shown, and onSuccess is not called.
                            callback.showError(e.getMessage());
                        })
                .subscribe(
                        (comment) -> callback.onSuccess(),
                        (throwable) -> {},
                        () -> {});
    }
}
