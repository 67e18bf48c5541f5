// Stand-in for Cloud Firestore's FieldValue (see FirebaseFirestore).
package com.google.firebase.firestore;

public final class FieldValue {

    private static final FieldValue DELETE = new FieldValue();

    private FieldValue() {
    }

    /** The update value that removes its field. */
    public static FieldValue delete() {
        return DELETE;
    }
}
