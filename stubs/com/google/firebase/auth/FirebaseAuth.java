// Stand-in for Firebase Authentication (a sign-in service, not rebuilt). The signed-in user comes
// from settings: -Dcom.google.firebase.auth.uid (signed out without it) and .name, .email and
// .photo (a URI) for its profile.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseAuth {

    private static final String SETTING = "com.google.firebase.auth.";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, or null when signed out. */
    public String getUid() {
        String uid = System.getProperty(SETTING + "uid");
        return uid == null || uid.isEmpty() ? null : uid;
    }

    /** The signed-in user, or null when signed out. */
    public FirebaseUser getCurrentUser() {
        if (getUid() == null) {
            return null;
        }
        String photo = System.getProperty(SETTING + "photo");
        return new FirebaseUser(System.getProperty(SETTING + "name"), System.getProperty(SETTING + "email"),
                photo == null ? null : Uri.parse(photo));
    }
}
