/*
 * Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): thrown when a
 * value can't be written or can't be read as the asked type.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
