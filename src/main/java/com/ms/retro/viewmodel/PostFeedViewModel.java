/*
 * Loads the post feed page by page, stores the posts in the PostModel singleton that getPosts
 * exposes, and reports each page's outcome through pageLiveData. refresh replaces the stored posts
 * with the first page, and loadMore appends the next page. like and unlike only log success.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.log.Logger;
import com.ms.retro.data.entity.Post;
import com.ms.retro.repository.PostInteractor;
import com.ms.retro.repository.PostRepository;
import com.ms.retro.modles.impl.PostModel;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Paged post feed. 13 is posted when a page comes back short or empty, 12 when a page fails, and 0
 * when a page loads, which clears a failure.
 */
public class PostFeedViewModel extends BaseViewModel {

    private static final String TAG = "PostFeedViewModel";

    private PostRepository postPager;

    private MutableLiveData<Integer> pageLiveData = new MutableLiveData<>();

    public PostFeedViewModel(Application application) {
        super(application);
        // Page size 20: in refresh, a first page of 15 posts posts 13, and a full page of 20 posts
        // 0.
        postPager = new PostRepository(20);
    }

    @Override
    public void loadData() {
        refresh();
    }

    public void refresh() {
        postPager
                .fetchFirstPage()
                .observeOn(Schedulers.trampoline())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        posts -> {
                            Logger.d(TAG, "fetchFirstPage success");
                            // The stored list is replaced before the state is posted.
                            PostModel.getInstance().setPosts(posts);
                            if (posts.size() < postPager.getPageSize()) {
                                pageLiveData.postValue(13);
                            } else {
                                pageLiveData.postValue(0);
                            }
                        },
                        e -> {
                            pageLiveData.postValue(12);
                            Logger.e(TAG, e.getMessage());
                        });
    }

    public void loadMore() {
        postPager
                .fetchNextPage()
                .observeOn(Schedulers.trampoline())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        posts -> {
                            // Unlike refresh, a short but non-empty page here is appended and
                            // posts 0; only an empty page posts 13.
                            if (posts.size() == 0) {
                                pageLiveData.postValue(13);
                                return;
                            }
                            PostModel.getInstance().addPosts(posts);
                            pageLiveData.postValue(0);
                        },
                        e -> {
                            pageLiveData.postValue(12);
                            Logger.e(TAG, e.getMessage());
                        });
    }

    public LiveData<Integer> getPageState() {
        return pageLiveData;
    }

    public LiveData<List<Post>> getPosts() {
        return PostModel.getInstance().getPostsLiveData();
    }

    public void like(String postId) {
        PostInteractor.getInstance()
                .likePost(postId)
                .addOnSuccessListener(
                        (res) -> {
                            Logger.d(TAG, "Post id[" + postId + "] like Success");
                        });
    }

    public void unlike(String postId) {
        PostInteractor.getInstance()
                .unlikePost(postId)
                .addOnSuccessListener(
                        (res) -> {
                            Logger.d(TAG, "Post id[" + postId + "] dislike Success");
                        });
    }
}
