/*
 * Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): a path,
 * optionally narrowed by orderByChild(key).equalTo(value) to the children whose key equals value.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(listener, snapshot());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unwatch(this, listener);
    }

    Object value() {
        Object node = database.read(path);
        if (orderBy == null || equalTo == null || !(node instanceof Map)) return node;
        Map<String, Object> matching = new TreeMap<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.castMap(node).entrySet()) {
            // The key is matched only among the child's direct entries, so a nested path such as
            // a/b never matches, unlike the real client.
            if (child.getValue() instanceof Map
                    && Objects.equals(((Map<?, ?>) child.getValue()).get(orderBy), equalTo)) {
                matching.put(child.getKey(), child.getValue());
            }
        }
        return matching.isEmpty() ? null : matching;
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value());
    }
}
