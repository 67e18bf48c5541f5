// Stand-in for Firebase Storage (not served): one in-memory bucket that keeps each object's bytes
// under its path. g() is getInstance() and e() getReference() (the root), as the app calls them.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /** The bucket: object path -> bytes. */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static FirebaseStorage g() {
        return INSTANCE;
    }

    public StorageReference e() {
        return new StorageReference(this, "");
    }
}
