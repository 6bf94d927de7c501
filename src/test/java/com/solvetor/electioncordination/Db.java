/*
 * Static helpers that tests use to seed and read the database, set the signed-in user, and drain
 * the main looper. Reads and writes go through FirebaseDatabase references the same way the app's
 * do. Their callbacks complete when idle() runs the main looper.
 */
package com.solvetor.electioncordination;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/** Seeds and reads the database replacement through the same calls the app uses. */
final class Db {

    private Db() {
    }

    static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        // Arguments alternate key, value. An odd count throws on the last key, and a non-String
        // key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return node;
    }

    static void put(String path, Object value) {
        // Not awaited; the write lands when the looper is next drained.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    static Object get(String path) {
        // One-element array so the anonymous listener can set a value that this method returns.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });
        // Drains the looper so the listener has run before value[0] is read; an empty path leaves
        // null.
        idle();
        return value[0];
    }

    static void signIn(String uid) {
        // Makes uid the current user, so the app's getCurrentUser() and its Users/<uid> paths use
        // it.
        FirebaseAuth.getInstance().signInForStandIn(uid);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
