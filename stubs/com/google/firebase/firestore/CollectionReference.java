// Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore): a query over every
// document of the collection.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, Direction.ASCENDING, Long.MAX_VALUE, null);
    }

    /**
     * The path is kept whole as the document id, unlike Firestore, which splits it at slashes into
     * path segments.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }
}
