/*
 * Working replacement for the Firebase Realtime Database client, which no registry serves: one
 * in-memory JSON tree per app process, with only the members this app calls. Writes change the
 * tree at once; listeners get their snapshots posted to the main thread, as the real client does.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private static Application owner;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Query> watchedQueries = new ArrayList<>();
    private final List<ValueEventListener> watchers = new ArrayList<>();
    // The tree is never changed in place: a write copies the maps along its path, so a snapshot
    // can keep the nodes it was given.
    private Object root;

    private FirebaseDatabase() {
    }

    /** One database for the running app; a new app process starts with an empty one. */
    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            instance = new FirebaseDatabase();
            owner = app;
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeIf(String::isEmpty);
        return parts;
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Query query : watchedQueries) before.add(query.value());
        root = put(root, path, 0, normalize(value));
        for (int i = 0; i < watchedQueries.size(); i++) {
            Query query = watchedQueries.get(i);
            if (!Objects.equals(before.get(i), query.value())) deliver(watchers.get(i), query.snapshot());
        }
    }

    synchronized void watch(Query query, ValueEventListener listener) {
        watchedQueries.add(query);
        watchers.add(listener);
        deliver(listener, query.snapshot());
    }

    /** Stops the listener that was added at the same place. */
    synchronized void unwatch(Query query, ValueEventListener listener) {
        for (int i = 0; i < watchers.size(); i++) {
            if (watchers.get(i) == listener && watchedQueries.get(i).path.equals(query.path)) {
                watchers.remove(i);
                watchedQueries.remove(i);
                return;
            }
        }
    }

    void deliver(ValueEventListener listener, DataSnapshot snapshot) {
        mainThread.post(() -> listener.onDataChange(snapshot));
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) map.putAll(castMap(node));
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        // Like the real database, a node with no children does not exist.
        return map.isEmpty() ? null : map;
    }

    /** Stores what a write gives as the tree holds it: String, Boolean, Long, Double or a map. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            if (ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : number;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        throw new DatabaseException("Invalid value type: " + value.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }
}
