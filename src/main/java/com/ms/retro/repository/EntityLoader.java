/*
 * Turns single Firestore documents into app entities, each wrapped in an Observable that runs the
 * lookup when subscribed. Photos and users map one document each; a comment also loads its author
 * through loadUser and emits only once that user is attached. A missing or empty document is
 * reported as DocumentNotFoundException, and a failed read passes on Firestore's own exception.
 */
package com.ms.retro.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.basepack.log.Logger;
import com.ms.retro.net.error.DocumentNotFoundException;
import com.ms.retro.net.model.CommentData;
import com.ms.retro.net.model.PhotoData;
import com.ms.retro.net.model.PostData;
import com.ms.retro.net.model.UserData;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.User;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Load entities.
 */
public class EntityLoader {
	private static final String TAG = "EntityLoader";

	public static Observable<Photo> loadPhoto(String photoId) {
		// The query starts on each subscription; this emitter gets one Photo or one error.
		return Observable.create(emitter -> {
			FirebaseFirestore.getInstance()
				.collection("test_photo")
				.document(photoId)
				.get()
				.addOnFailureListener(e -> {
					emitter.onError(e);
				})
				.addOnSuccessListener(documentSnapshot -> {
					Map<String, Object> map = documentSnapshot.getData();
					// Both checks guard PhotoData.fromMap, which then receives a non-null map.
					if (documentSnapshot.exists() && map != null) {
						PhotoData photoData = PhotoData.fromMap(map);
						Photo photo = new Photo();
						photo.setId(documentSnapshot.getId());
						photo.setPath(photoData.getPhotoPath());
						emitter.onNext(photo);
					}
					else {
						emitter.onError(new DocumentNotFoundException());
						Logger.log(TAG, "No such document");
					}
				});
		});
	}

	public static Observable<User> loadUser(String userId) {
		return Observable.create(emitter -> {
			FirebaseFirestore.getInstance()
				.collection("test_user")
				.document(userId)
				.get()
				.addOnFailureListener(e -> {
					emitter.onError(e);
				})
				.addOnSuccessListener(documentSnapshot -> {
					Map<String, Object> map = documentSnapshot.getData();
					// The Firestore document id, not a field in the data, becomes the user's uid.
					if (documentSnapshot.exists() && map != null) {
						UserData userData = UserData.fromMap(map);
						User user = new User();
						user.setAvatar(userData.getAvatar());
						user.setName(userData.getUserName());
						user.setUid(documentSnapshot.getId());
						emitter.onNext(user);
					}
					else {
						emitter.onError(new DocumentNotFoundException());
						Logger.log(TAG, "No such document");
					}
				});
		});
	}

	public static Observable<Comment> loadComment(String commentId) {
		return Observable.create(emitter -> {
			FirebaseFirestore.getInstance()
				.collection("test_comment")
				.document(commentId)
				.get()
				.addOnFailureListener(e -> {
					emitter.onError(e);
				})
				.addOnSuccessListener(documentSnapshot -> {
					Map<String, Object> map = documentSnapshot.getData();
					if (documentSnapshot.exists() && map != null) {
						PostData commentData = CommentData.fromMap(map);
						Comment comment = new Comment();
						comment.setId(documentSnapshot.getId());
						comment.setBody(commentData.getBody());
						comment.setCreateTime(commentData.getCreateTime());
						comment.setUpdateTime(commentData.getUpdateTime());
						// Hydrate User entity.
						loadUser(commentData.getAuthorUid())
							.onErrorReturn(throwable -> {
								return new User();
							})
							.subscribe(user -> {
								// onErrorReturn maps a failed author load to new User(); when its
								// uid is null this check drops the comment and neither onNext nor
								// onError is called.
								if (user.getUid() != null) {
									comment.setUser(user);
									emitter.onNext(comment);
								}
							}, throwable -> {
								// onErrorReturn absorbs upstream errors, so a failed author read
								// does not reach this path.
								emitter.onError(throwable);
							});

					}
					else {
						emitter.onError(new DocumentNotFoundException());
						Logger.log(TAG, "No such document");
					}
				});
		});
	}
}
