// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth). M() is
// getDisplayName(), N() getEmail() and P() getPhotoUrl(), as the app calls them.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String displayName, String email, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String M() {
        return displayName;
    }

    public String N() {
        return email;
    }

    public Uri P() {
        return photoUrl;
    }
}
