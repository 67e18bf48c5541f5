package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.log.Logger;
import com.ms.retro.data.entity.Post;
import com.ms.retro.repository.PostInteractor;
import com.ms.retro.domain.repository.PostPager;
import com.ms.retro.modles.impl.PostModel;

import d.d.r.d_2;
import d.d.v.b_2;

import java.util.List;

/**
 * Paged post feed. 13 is posted when a page comes back short or empty, and 12 when a next page
 * fails.
 */
public class PostFeedViewModel extends BaseViewModel {

    private static final String TAG = "z";

    private PostPager postPager;

    private q<Integer> pageLiveData = new q<>();

    public PostFeedViewModel(Application application) {
        super(application);
        // 20 posts per page. A first page with fewer than 20 posts means there is nothing more to
        // load.
        postPager = new PostPager(20);
    }

    @Override
    public void loadData() {
        // Always reloads from the first page.
        fetchFirstPage();
    }

    public void fetchFirstPage() {
        postPager
                .loadFirstPage()
                .a(b_2.c())
                .b(b_2.b())
                .a(
                        (d_2<List<Post>>) posts -> {
                            Logger.d(TAG, "fetchFirstPage success");
                            // The first page replaces the list. Later pages are appended.
                            PostModel.getInstance().setPosts(posts);
                            postPager.advancePage();
                            // For example, 7 posts against a page size of 20 posts 13.
                            if (posts.size() < postPager.getPageSize()) {
                                pageLiveData.a(13);
                            }
                        },
                        (d_2<Throwable>) e -> {
                            // A first-page failure is only logged and leaves the page state
                            // unchanged.
                            Logger.e(TAG, e.getMessage());
                        });
    }

    public void fetchNextPage() {
        postPager
                .loadNextPage()
                .a(b_2.c())
                .b(b_2.b())
                .a(
                        (d_2<List<Post>>) posts -> {
                            // An empty page posts 13 and keeps the list. A short page that is not
                            // empty is appended without posting 13.
                            if (posts.size() == 0) {
                                pageLiveData.a(13);
                                return;
                            }
                            PostModel.getInstance().addPosts(posts);
                        },
                        (d_2<Throwable>) e -> {
                            pageLiveData.a(12);
                            Logger.e(TAG, e.getMessage());
                        });
    }

    public LiveData<Integer> getPageState() {
        return pageLiveData;
    }

    public LiveData<List<Post>> getPosts() {
        return PostModel.getInstance().getPostsLiveData();
    }

    public void likePost(String postId) {
        // Only success is logged. Failures are not handled here.
        PostInteractor.getInstance()
                .likePost(postId)
                .a(
                        (c.a.b.a.e.g_2<Void>) (res) -> {
                            Logger.d(TAG, "Post id[" + postId + "] like Success");
                        });
    }

    public void dislikePost(String postId) {
        PostInteractor.getInstance()
                .dislikePost(postId)
                .a(
                        (c.a.b.a.e.g_2<Void>) (res) -> {
                            Logger.d(TAG, "Post id[" + postId + "] dislike Success");
                        });
    }
}
