// Stand-in for Cloud Firestore's DocumentSnapshot (see FirebaseFirestore): a document's fields as
// read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    /** Null where the document does not exist. */
    final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** A copy of the fields, or null where the document does not exist. */
    public Map<String, Object> getData() {
        return fields == null ? null : FirebaseFirestore.copy(fields);
    }

    public String getId() {
        return id;
    }
}
