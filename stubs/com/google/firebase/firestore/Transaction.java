// Stand-in for Cloud Firestore's Transaction (see FirebaseFirestore): the writes of one
// runTransaction, kept until the function returns; get reads a document as stored.
package com.google.firebase.firestore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Transaction {

    public interface Function<T> {
        T apply(Transaction transaction) throws Exception;
    }

    private final List<Object[]> writes = new ArrayList<>();

    Transaction() {
    }

    /** The document as stored; the transaction's own writes are applied only when it ends. */
    public DocumentSnapshot get(DocumentReference document) throws IOException {
        // Reads are allowed after writes here, unlike Firestore, which fails a transaction that
        // reads after writing.
        FirebaseFirestore.checkOnline();
        return new DocumentSnapshot(document.id, document.firestore.read(document));
    }

    /** The document becomes the given map of fields. */
    public Transaction set(DocumentReference document, Object data) {
        // The data must be a map, as commit casts it; Firestore also takes an object and stores
        // its properties.
        writes.add(new Object[] {document, data, false});
        return this;
    }

    /**
     * Each key is a dotted field path: missing maps along it are made, and the value
     * FieldValue.delete() removes the field. The document must exist.
     */
    public Transaction update(DocumentReference document, Map<String, Object> updates) {
        writes.add(new Object[] {document, updates, true});
        return this;
    }

    @SuppressWarnings("unchecked")
    void commit(FirebaseFirestore firestore) {
        synchronized (firestore) {
            Map<DocumentReference, Map<String, Object>> written = new LinkedHashMap<>();
            for (Object[] write : writes) {
                DocumentReference document = (DocumentReference) write[0];
                Map<String, Object> fields = FirebaseFirestore.copy((Map<String, Object>) write[1]);
                if ((Boolean) write[2]) {
                    Map<String, Object> updates = fields;
                    fields = written.containsKey(document) ? written.get(document) : firestore.read(document);
                    if (fields == null) {
                        throw new IllegalStateException("No document to update: " + document.getPath());
                    }
                    update(fields, updates);
                }
                written.put(document, fields);
            }
            firestore.write(written);
        }
    }

    @SuppressWarnings("unchecked")
    private static void update(Map<String, Object> fields, Map<String, Object> updates) {
        for (Map.Entry<String, Object> entry : updates.entrySet()) {
            String[] path = entry.getKey().split("\\.");
            Map<String, Object> parent = fields;
            for (int i = 0; i < path.length - 1; i++) {
                if (!(parent.get(path[i]) instanceof Map)) {
                    parent.put(path[i], new LinkedHashMap<String, Object>());
                }
                parent = (Map<String, Object>) parent.get(path[i]);
            }
            if (entry.getValue() == FieldValue.delete()) {
                parent.remove(path[path.length - 1]);
            } else {
                parent.put(path[path.length - 1], entry.getValue());
            }
        }
    }
}
