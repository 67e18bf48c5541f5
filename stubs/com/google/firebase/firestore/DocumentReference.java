// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore firestore;
    final String collection;
    final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /** A snapshot of the document, which exists or not. */
    public Task<DocumentSnapshot> get() {
        try {
            FirebaseFirestore.checkOnline();
            // The task is already complete when returned, unlike Firestore, whose read task
            // completes later.
            return Tasks.forResult(new DocumentSnapshot(id, firestore.read(this)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Updates fields by dotted path (see Transaction); fails where there is no document. */
    public Task<Void> update(Map<String, Object> updates) {
        return firestore.runTransaction(transaction -> {
            transaction.update(this, updates);
            return null;
        });
    }

    String getPath() {
        return collection + "/" + id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
