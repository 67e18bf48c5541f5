// Stand-in for Cloud Firestore (not served): one in-memory database of collections of documents,
// each a map of fields, copied on every write and read (whole numbers kept as Long). With -Dcom.google.firebase.firestore.offline=true every read fails, as when the
// server can't be reached (there is no local cache).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** collection path -> document id -> fields. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function, then applies the writes it made in their order, all or none: a function
     * that throws, or an update of a missing document, fails the task and writes nothing.
     */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        try {
            Transaction transaction = new Transaction();
            // The function runs once, at once, on the caller's thread, and a transaction that only
            // writes succeeds even with the offline setting; Firestore runs the function on a
            // background thread, may run it again when the documents change, and fails
            // transactions while offline.
            T result = function.apply(transaction);
            transaction.commit(this);
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    static void checkOnline() throws IOException {
        if (Boolean.getBoolean("com.google.firebase.firestore.offline")) {
            throw new IOException("Failed to get documents from server: the client is offline");
        }
    }

    /** A copy of the document's fields, or null where there is no document. */
    synchronized Map<String, Object> read(DocumentReference document) {
        Map<String, Object> fields = collections.getOrDefault(document.collection, new TreeMap<>()).get(document.id);
        return fields == null ? null : copy(fields);
    }

    synchronized void write(Map<DocumentReference, Map<String, Object>> documents) {
        for (Map.Entry<DocumentReference, Map<String, Object>> entry : documents.entrySet()) {
            DocumentReference document = entry.getKey();
            collections.computeIfAbsent(document.collection, path -> new TreeMap<>()).put(document.id, copy(entry.getValue()));
        }
    }

    /** Snapshots of every document of the collection, by id. */
    synchronized List<DocumentSnapshot> documents(String collection) {
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : collections.getOrDefault(collection, new TreeMap<>()).entrySet()) {
            snapshots.add(new DocumentSnapshot(entry.getKey(), copy(entry.getValue())));
        }
        return snapshots;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> fields) {
        return (Map<String, Object>) copyValue(fields);
    }

    static Object copyValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copyValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // Any other value is stored as it is, so an object of an app class is kept by reference,
        // unlike Firestore, which turns such an object into a map of its properties.
        return value;
    }
}
