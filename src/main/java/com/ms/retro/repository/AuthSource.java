/*
 * Reads the signed-in Firebase user and copies uid, display name and photo URL into a UserData.
 */
package com.ms.retro.repository;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.net.model.UserData;

/**
 * Holds authenticated user info.
 */
public class AuthSource {

	/**
	 * Null when no user is signed in.
	 */
	String getUserId() {
		return FirebaseAuth.getInstance().getUid();
	}

	UserData getCurrentUserInfo() {
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

		if (firebaseUser == null) {
			return null;
		}

		UserData user = new UserData();
		Uri avatarUri = firebaseUser.getPhotoUrl();
		// The photo URL is optional, so the avatar stays null when the profile has none.
		user.setAvatar(avatarUri != null ? avatarUri.toString() : null);
		user.setUid(getUserId());
		user.setUserName(firebaseUser.getDisplayName());
		return user;
	}
}
