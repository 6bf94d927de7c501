/*
 * Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): TIMESTAMP
 * inside a written value is stored as the write's time in milliseconds.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
