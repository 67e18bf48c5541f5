// Stand-in for Cloud Firestore's Query (see FirebaseFirestore): documents of one collection in the
// order of one field, then by id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collection;
    private final String field;
    private final Direction direction;
    private final long limit;
    private final DocumentSnapshot after;

    Query(FirebaseFirestore firestore, String collection, String field, Direction direction, long limit,
            DocumentSnapshot after) {
        this.firestore = firestore;
        this.collection = collection;
        this.field = field;
        this.direction = direction;
        this.limit = limit;
        this.after = after;
    }

    /** Ordered by the field; documents without it are left out. */
    public Query orderBy(String field, Direction direction) {
        // A second orderBy replaces the first here, unlike Firestore, where each call adds a later
        // ordering to break ties of the earlier ones.
        return new Query(firestore, collection, field, direction, limit, after);
    }

    public Query limit(long limit) {
        return new Query(firestore, collection, field, direction, limit, after);
    }

    /** Only the documents after the given one in this order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collection, field, direction, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        try {
            FirebaseFirestore.checkOnline();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        Comparator<DocumentSnapshot> order = (x, y) -> {
            int byField = field == null ? 0 : compare(x.fields.get(field), y.fields.get(field));
            return byField != 0 ? byField : x.getId().compareTo(y.getId());
        };
        if (direction == Direction.DESCENDING) {
            order = order.reversed();
        }
        List<DocumentSnapshot> found = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documents(collection)) {
            if ((field == null || document.fields.containsKey(field))
                    && (after == null || order.compare(document, after) > 0)) {
                found.add(document);
            }
        }
        found.sort(order);
        return Tasks.forResult(new QuerySnapshot(found.subList(0, (int) Math.min(limit, found.size()))));
    }

    /** Null first, numbers by value, other values by their own order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object x, Object y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        // Values of different kinds, such as a string and a number, throw here, unlike Firestore,
        // which orders them by their type.
        return ((Comparable) x).compareTo(y);
    }
}
