// Stand-in for Cloud Firestore's QuerySnapshot (see FirebaseFirestore): the documents a query
// read, in its order. a() is getDocuments(), as the app calls it.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> a() {
        return documents;
    }

    public int size() {
        return documents.size();
    }
}
