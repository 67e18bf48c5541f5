/*
 * Uploads a local photo file to Firebase Storage under the author's uid, then photo, then the
 * photo id, and returns the running upload task.
 */
package com.ms.retro.repository;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ms.retro.net.model.PhotoData;

import java.io.File;
import java.io.FileInputStream;

/**
 * Image upload using Firebase Storage
 */
public class PhotoUploader {

	private StorageReference getPhotoRef(String uid) {
		return getUserStorageRef(uid).child("photo");
	}

	private StorageReference getUserStorageRef(String uid) {
		return FirebaseStorage.getInstance().getReference().getRoot().child(uid);
	}

	UploadTask uploadPhoto(PhotoData photo) throws Exception {
		// Opening the file throws if the path does not exist, before any upload starts;
		// UploadTask.start catches this through its onErrorReturn.
		return getPhotoRef(photo.getAuthorUid())
			.child(photo.getPhotoId())
			.putStream(new FileInputStream(new File(photo.getPhotoPath())));
	}
}
