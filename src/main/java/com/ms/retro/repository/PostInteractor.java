/*
 * Writes post content to Firestore and Storage for the signed-in user: uploading a post's photos
 * and then committing it, liking and unliking posts, and adding comments. uploadPhotos hands the
 * work to an inner UploadTask, which uploads every photo and counts completions. Only when no
 * upload failed does it commit the photo, post and user documents in one transaction. Outcomes
 * come back through EventBus as a FailedUploadsEvent or a ResultEvent, and progress through the
 * ProgressListener.
 */
package com.ms.retro.repository;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask.TaskSnapshot;
import com.ms.basepack.log.Logger;
import com.ms.retro.event.FailedUploadsEvent;
import com.ms.retro.event.ResultEvent;
import com.ms.retro.net.error.WrappedException;
import com.ms.retro.net.model.PhotoData;
import com.ms.retro.net.model.PostData;
import com.ms.retro.net.model.Result;
import com.ms.retro.net.model.UserData;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A repository which manages state of post contents.
 * <p>
 * Depends on {@link AuthSource}.
 */
public class PostInteractor {
	private static final String TAG = "PostInteractor";

	/**
	 * Created on the first getInstance call and reused after; the public constructor can still
	 * make separate instances.
	 */
	private static PostInteractor instance;

	private final PhotoUploader photoUploader;
	private final AuthSource authSource;

	public PostInteractor() {
		this.photoUploader = new PhotoUploader();
		this.authSource = new AuthSource();
	}

	public static PostInteractor getInstance() {
		if (instance == null) {
			instance = new PostInteractor();
		}

		return instance;
	}

	private DocumentReference postDocument(String postId) {
		return FirebaseFirestore.getInstance().collection("test_post").document(postId);
	}

	public void uploadPhotos(
		String body,
		List<PhotoData> photos,
		ProgressListener progressListener) {
		// The body text becomes the post body in buildPost.
		UploadTask uploadTask = new UploadTask(body, photos);
		// Set before start so the listener sees every completion.
		uploadTask.setProgressListener(progressListener);
		uploadTask.start();
	}

	public Task<Void> likePost(String postId) {
		Map<String, Object> updates = new HashMap<>(1);
		// A dotted field path updates one key of the likes_uid map, e.g. uid u1 sets likes_uid.u1
		// to true and leaves other likers' keys untouched; update fails when the post document
		// does not exist.
		updates.put("likes_uid." + getUserId(), true);

		return postDocument(postId).update(updates);
	}

	private DocumentReference commentDocument(String commentId) {
		return FirebaseFirestore.getInstance()
			.collection("test_comment")
			.document(commentId);
	}

	public Observable<Comment> addComment(String body, Post post) {
		return Observable.create(emitter -> {
			FirebaseFirestore.getInstance().runTransaction(transaction -> {
				Comment comment = new Comment();
				comment.setBody(body);

				UserData userData = authSource.getCurrentUserInfo();
				User user = new User();
				user.setUid(userData.getUid());
				user.setName(userData.getUserName());
				user.setAvatar(userData.getAvatar());
				comment.setUser(user);
				comment.setToId(post.getId());
				comment.setToType("test_post");
				// One timestamp feeds both the returned Comment and the stored record, so create
				// and update times match.
				long createTime = System.currentTimeMillis();
				comment.setCreateTime(createTime);
				comment.setUpdateTime(createTime);

				Map<String, Object> commentRecord = new HashMap<>();
				commentRecord.put("to_id", post.getId());
				commentRecord.put("to_type", "test_post");
				commentRecord.put("body", comment.getBody());
				commentRecord.put("author_uid", getUserId());
				commentRecord.put("create_time", createTime);

				commentRecord.put("update_time", createTime);

				Map<String, Object> postUpdate = new HashMap<>(1);
				postUpdate.put("comments_id." + comment.getId(), true);

				DocumentReference userDocument =
					FirebaseFirestore.getInstance().collection("test_user").document(userData.getUserId());
				// userRecord reads inside the transaction while its result is built as an
				// argument, so that read happens before any write here, as Firestore transactions
				// require.
				transaction.set(userDocument, userRecord(transaction, userDocument, userData));
				transaction.set(commentDocument(comment.getId()), commentRecord);
				transaction.update(postDocument(post.getId()), postUpdate);
				return comment;
			}).addOnCompleteListener(task -> {
				if (task.isSuccessful()) {
					emitter.onNext(task.getResult());
				}
				else {
					emitter.onError(task.getException());
					Logger.log(TAG, "token failed with ", task.getException());
				}
				// After onError this onComplete has no effect, since RxJava ignores signals after
				// a terminal one.
				emitter.onComplete();
			});
		});
	}

	public Task<Void> unlikePost(String postId) {
		Map<String, Object> updates = new HashMap<>(1);
		// FieldValue.delete() removes the uid key from likes_uid instead of storing false.
		updates.put("likes_uid." + getUserId(), FieldValue.delete());

		return postDocument(postId).update(updates);
	}

	public String getUserId() {
		return authSource.getUserId();
	}

	/**
	 * The user record built from auth has no timestamps, so a stored user keeps its create time.
	 */
	private static Map<String, Object> userRecord(Transaction transaction, DocumentReference userDocument,
		UserData userData) throws Exception {
		Map<String, Object> user = userData.toMap();
		DocumentSnapshot stored = transaction.get(userDocument);
		if (stored.exists()) {
			// Only create_time is carried over; every other field comes from the auth data.
			user.put("create_time", stored.getData().get("create_time"));
		}
		return user;
	}

	/**
	 * Called with calculateProgress after each finished upload and with 100 once the commit
	 * finishes.
	 */
	public interface ProgressListener {
		void onProgress(int progress);
	}

	/**
	 * Single-use upload job for one post: counts finished uploads, collects failures, and on
	 * completion either commits the post or reports the failures.
	 */
	class UploadTask {
		/**
		 * The post body text; see buildPost.
		 */
		private final String body;
		private final List<PhotoData> photos;
		private final List<WrappedException> failedPhotos;
		/**
		 * Counts finished uploads, successful or failed, to decide when all are done.
		 */
		private int uploadedCount;
		private ProgressListener progressListener;

		UploadTask(String body, List<PhotoData> photos) {
			super();
			this.body = body;
			this.photos = photos;
			this.uploadedCount = 0;
			this.failedPhotos = new ArrayList<>();
		}

		private int calculateProgress() {
			// Only called after an upload finishes, so photos is non-empty; e.g. 2 of 4 done gives
			// 2*100/4-10 = 40, the last upload gives 90, and the commit later reports 100.
			return uploadedCount * 100 / photos.size() - 10;
		}

		void start() {
			Observable.create((ObservableOnSubscribe<PhotoData>) emitter -> {
				if (emitter.isDisposed()) {
					return;
				}

				// With an empty photo list no upload starts, so the stream completes at once.
				if (photos.isEmpty()) {
					emitter.onComplete();
				}
				for (PhotoData photo : photos) {
					// Uploads start one after another without waiting; a thrown exception, such as
					// a missing file, ends the loop and goes to onErrorReturn while uploads
					// already started keep running.
					StorageTask<TaskSnapshot> task = photoUploader.uploadPhoto(photo);

					task.addOnSuccessListener(taskSnapshot -> {
						String url = taskSnapshot.getStorage().getPath();

						// The local path is replaced by the storage path, and the thumbnail path
						// prefixes thumb_ to the photo id, e.g. a path ending photo/p1 gives one
						// ending photo/thumb_p1.
						photo.setPhotoPath(url);
						photo.setThumbPath(
							url.replace(photo.getPhotoId(), "thumb_" +
								photo.getPhotoId()));
						emitter.onNext(photo);
					});
					task.addOnFailureListener(e -> {
						failedPhotos.add(new WrappedException(e, photo));
					});
					task.addOnCompleteListener(completedTask -> {
						uploadedCount++;
						// The stream completes when the last upload finishes, whatever its
						// outcome.
						if (uploadedCount == photos.size()) {
							emitter.onComplete();
						}

						if (progressListener != null) {
							progressListener.onProgress(calculateProgress());
						}
					});
				}
			}).onErrorReturn(new Function<Throwable, PhotoData>() {
				@Override
				public PhotoData apply(Throwable throwable) throws Exception {
					// A failure while starting the uploads is recorded in failedPhotos too, and an
					// empty PhotoData stands in for it in the stream.
					failedPhotos.add(throwable instanceof WrappedException
						? (WrappedException) throwable : new WrappedException(throwable, null));
					Logger.log(TAG, throwable.getMessage());
					return new PhotoData(null, null);
				}
			}).subscribe(photoData -> {
				Logger.log(TAG, photoData.getPhotoId() + " upload success");
			}, throwable -> {
			}, () -> {
				// Completion, not per-item success, decides the result: with no failures the post
				// is built and committed, otherwise the failures go out as one event.
				Logger.log(TAG, "upload complete");
				if (failedPhotos.size() == 0) {
					commitPost(buildPost(body, photos), photos);
				}
				else {
					EventBus.getDefault().post(new FailedUploadsEvent(failedPhotos));
				}
			});
		}

		void setProgressListener(ProgressListener progressListener) {
			this.progressListener = progressListener;
		}

		private void commitPost(PostData post, List<PhotoData> photos) {
			FirebaseFirestore.getInstance().<Void>runTransaction(transaction -> {
				FirebaseFirestore firestore = FirebaseFirestore.getInstance();
				// Requires a signed-in user, because getCurrentUserInfo returns null otherwise. The
				// user is read first, as a transaction reads before it writes.
				UserData userData = authSource.getCurrentUserInfo();
				DocumentReference userRef = firestore.collection("test_user").document(userData.getUserId());
				Map<String, Object> user = userRecord(transaction, userRef, userData);
				// Each photo gets its own document keyed by its photo key, holding the storage
				// paths set after upload.
				for (PhotoData photo : photos) {
					final DocumentReference photoRef =
						firestore.collection("test_photo").document(photo.getPhotoKey());
					transaction.set(photoRef, photo.toMap());
				}

				final DocumentReference postRef =
					firestore.collection("test_post").document(post.getPostKey());
				transaction.set(postRef, post.toMap());

				transaction.set(userRef, user);
				return null;
			})
				.addOnSuccessListener(aVoid -> {
					EventBus.getDefault().post(new ResultEvent(Result.success()));
				})
				.addOnFailureListener(e -> {
					// A failed commit is reported as code -1 with the exception message.
					EventBus.getDefault().post(new ResultEvent(Result.of(-1, e.getMessage())));
				})
				.addOnCompleteListener(task -> {
					// Runs after success or failure, so progress ends at 100 whichever way the
					// commit went.
					if (progressListener != null) {
						progressListener.onProgress(100);
					}
				});

		}

		private PostData buildPost(String body, List<PhotoData> photos) {
			List<String> photoKeys = new ArrayList<>();
			for (PhotoData photo : photos) {
				// Photo keys keep list order, so the post lists photos in the order they were
				// passed in.
				photoKeys.add(photo.getPhotoKey());
			}

			PostData post = new PostData();
			post.setBody(body);
			post.setAuthorUid(getUserId());
			post.setPhotos(photoKeys);
			return post;
		}
	}
}
