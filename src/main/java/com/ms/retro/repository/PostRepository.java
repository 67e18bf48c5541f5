/*
 * Pages through the post collection newest first and turns each document into a Post.
 * fetchFirstPage and fetchNextPage share one query shape and the lastCursor field. toPosts moves
 * the cursor to the last document of each non-empty page, fetchNextPage starts after it, and
 * resetPaging clears it. Each Post's photos, author and comments are loaded by separate
 * subscriptions that fill the same Post objects, possibly after the list is emitted.
 */
package com.ms.retro.repository;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ms.retro.net.model.PostData;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads pages of posts from Firestore, newest first.
 */
public class PostRepository {
	private final int pageSize;
	/**
	 * Last document of the latest non-empty page, or null before any fetch or after resetPaging.
	 */
	private DocumentSnapshot lastCursor;

	public PostRepository(int pageSize) {
		super();
		this.pageSize = pageSize;
	}

	public Observable<List<Post>> fetchFirstPage() {
		return Observable.create(emitter -> {
			buildPostQuery()
				.get()
				.addOnSuccessListener(querySnapshot -> {
					emitter.onNext(toPosts(querySnapshot));
				})
				.addOnCompleteListener(task -> {
					// Ends the stream: a failed query emits no list but its error.
					if (task.isSuccessful()) { emitter.onComplete(); } else { emitter.onError(task.getException()); }
				});
		});
	}

	public Observable<List<Post>> fetchNextPage() {
		return Observable.create(emitter -> {
			// Without a cursor there is nothing to continue from, so an empty list is emitted
			// without querying.
			if (lastCursor == null) {
				emitter.onNext(new ArrayList<>(0));
				emitter.onComplete();
				return;
			}

			buildPostQuery()
				.startAfter(lastCursor)
				.get()
				.addOnSuccessListener(querySnapshot -> {
					emitter.onNext(toPosts(querySnapshot));
				})
				.addOnCompleteListener(task -> {
					if (task.isSuccessful()) { emitter.onComplete(); } else { emitter.onError(task.getException()); }
				});
		});
	}

	public void resetPaging() {
		lastCursor = null;
	}

	private Query buildPostQuery() {
		return FirebaseFirestore.getInstance()
			.collection("test_post")
			.orderBy("create_time", Query.Direction.DESCENDING)
			.limit(pageSize);
	}

	public int getPageSize() {
		return pageSize;
	}

	private List<Post> toPosts(QuerySnapshot querySnapshot) {
		int size = querySnapshot.size();
		List<Post> posts = new ArrayList<>(size);

		if (size < 1) {
			return posts;
		}

		// Set before empty documents are skipped, so the next page starts after the last returned
		// document even when that one was skipped.
		lastCursor = querySnapshot.getDocuments().get(size - 1);

		for (DocumentSnapshot doc : querySnapshot.getDocuments()) {
			Post post = new Post();

			Map<String, Object> map = doc.getData();
			if (map == null || map.size() == 0) {
				continue;
			}

			PostData postData = PostData.fromMap(map);
			post.setId(doc.getId());
			post.setBody(postData.getBody());
			post.setCreateTime(postData.getCreateTime());
			post.setUpdateTime(postData.getUpdateTime());
			// Counts come from the sizes of the likes and comments collections in the stored data.
			post.setLikeCount(postData.getLikes().size());
			post.setCommentCount(postData.getComments().size());
			// Liked means the current user's id is among the likes.
			post.setLike(postData.getLikes().contains(PostInteractor.getInstance().getUserId()));

			// Added before hydration, so the caller may receive the Post while its photos, author
			// and comments are still loading.
			posts.add(post);

			// Hydrate photo entities
			for (String photoId : postData.getPhotos()) {
				EntityLoader.loadPhoto(photoId)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.trampoline())
					.onErrorReturn(throwable -> {
						// A failed photo load adds an empty Photo rather than dropping the slot or
						// failing the page.
						return new Photo();
					})
					.subscribe(photo -> {
						post.getPhotos().add(photo);
					}, throwable -> {
					}, () -> {
					});
			}

			// Hydrate author entity.
			EntityLoader.loadUser(postData.getAuthorUid())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.trampoline())
				.onErrorReturn(throwable -> {
					// A failed author load sets an empty User.
					return new User();
				})
				.subscribe(user -> {
					post.setUser(user);
				}, throwable -> {
				}, () -> {
				});

			// Hydrate comments entities.
			for (String commentId : postData.getComments()) {
				EntityLoader.loadComment(commentId)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.trampoline())
					.onErrorReturn(throwable -> {
						// A failed comment load adds an empty Comment; a comment whose author
						// failed emits nothing and is left out.
						return new Comment();
					})
					.subscribe(comment -> {
						post.getComments().add(comment);
					}, throwable -> {
					}, () -> {
					});
			}
		}

		return posts;
	}
}
